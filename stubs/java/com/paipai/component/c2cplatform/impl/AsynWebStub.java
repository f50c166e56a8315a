// Stand-in for the paipai platform's AsynWebStub (not served). invokeUdpWithNoResp sends the
// message as one UDP datagram, a 4-byte command id then the body, to the address of the
// service set by setSvc, read from the JVM property "asynwebstub.<service>" as host:port,
// e.g. -Dasynwebstub.qgo.sys.logsvc=127.0.0.1:9610. uin and skey are kept, not sent.
package com.paipai.component.c2cplatform.impl;

import com.paipai.component.c2cplatform.AsynWebStubException;
import com.paipai.component.c2cplatform.IAsynWebStub;
import com.paipai.netframework.kernal.NetMessage;
import com.paipai.util.io.ByteStream;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class AsynWebStub implements IAsynWebStub
{
	public static final String ADDRESS_PROPERTY_PREFIX = "asynwebstub.";

	private boolean debug;
	private String svc;
	private long uin;
	private byte[] skey;

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public void setSvc(String svc)
	{
		this.svc = svc;
	}

	public void setUin(long uin)
	{
		this.uin = uin;
	}

	public void setSkey(byte[] skey)
	{
		this.skey = skey;
	}

	public void invokeUdpWithNoResp(NetMessage msg) throws AsynWebStubException
	{
		String address = System.getProperty(ADDRESS_PROPERTY_PREFIX + svc);
		if (address == null)
			throw new AsynWebStubException("unknown service " + svc + ": no -D" + ADDRESS_PROPERTY_PREFIX + svc + "=host:port");
		try (DatagramSocket socket = new DatagramSocket())
		{
			int colon = address.lastIndexOf(':');
			InetSocketAddress to = new InetSocketAddress(address.substring(0, colon),
					Integer.parseInt(address.substring(colon + 1)));
			ByteStream bs = new ByteStream(4 + msg.getSize());
			bs.pushUInt(msg.getCmdId());
			msg.serialize(bs);
			socket.send(new DatagramPacket(bs.toByteArray(), bs.getWrittenLength(), to));
			if (debug)
				System.err.println("AsynWebStub uin " + uin + ": " + bs.getWrittenLength() + " bytes to " + svc + " at " + to);
		} catch (Exception e)
		{
			throw new AsynWebStubException("send to " + svc + " at " + address + " failed: " + e, e);
		}
	}
}
