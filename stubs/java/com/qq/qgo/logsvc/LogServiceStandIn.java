// Stand-in for the log service "qgo.sys.logsvc" (not served): listens on a loopback UDP port,
// reads each datagram back (4-byte command id, then a LogserviceReq) and prints each LogItem's
// host, file name and message. Run: LogServiceStandIn [port], then point the agent at it with
// -Dasynwebstub.qgo.sys.logsvc=127.0.0.1:<port>.
package com.qq.qgo.logsvc;

import com.paipai.util.io.ByteStream;
import com.qq.qgo.omagent.log.protocol.LogItem;
import com.qq.qgo.omagent.log.protocol.LogserviceReq;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LogServiceStandIn
{
	private final DatagramSocket socket;

	public LogServiceStandIn(int port) throws IOException
	{
		socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
	}

	public int getPort()
	{
		return socket.getLocalPort();
	}

	public void close()
	{
		socket.close();
	}

	/** Waits up to timeoutMs (0: no limit) for one datagram and reads it back. */
	public LogserviceReq receive(int timeoutMs) throws Exception
	{
		byte[] data = new byte[65536];
		DatagramPacket packet = new DatagramPacket(data, data.length);
		socket.setSoTimeout(timeoutMs);
		socket.receive(packet);
		ByteStream bs = new ByteStream(data, packet.getLength());
		LogserviceReq req = new LogserviceReq();
		long cmdId = bs.popUInt();
		if (cmdId != req.getCmdId())
			throw new IOException("unknown command id " + cmdId);
		req.unSerialize(bs);
		return req;
	}

	public static void print(LogserviceReq req, PrintStream out)
	{
		for (LogItem item : req.getLogMsgs())
			out.println(req.getHostName() + " " + item.getLogFileName() + " " + item.getLogMsg().replaceAll("\\r?\\n$", ""));
		out.flush();
	}

	public static void main(String[] args) throws Exception
	{
		LogServiceStandIn svc = new LogServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("log service stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + svc.getPort());
		while (true)
		{
			try
			{
				print(svc.receive(0), System.out);
			} catch (Exception e)
			{
				System.err.println("bad datagram: " + e);
			}
		}
	}
}
