/*
 * Round-trips the log-service and module-report protocol structs through ByteStream. roundTrip
 * serializes a struct, checks the byte count against getSize, and reads the bytes into a fresh
 * struct, which must consume the same count. The test then compares toString output or getters to
 * show that every field survives, including non-ASCII text, two nested LogItems and values at the
 * edges of 32-bit ranges.
 */
package com.qq.qgo.omagent.log.protocol;

import static org.junit.Assert.assertEquals;

import com.paipai.util.io.ByteStream;
import com.paipai.util.io.ICanSerializeObject;
import com.qq.qgo.omagent.moduleinvoke.protocol.ModuleInvokeReportReq;
import com.qq.qgo.omagent.moduleinvoke.protocol.ModuleInvokeReportResp;

import org.junit.Test;

public class ProtocolTest
{
	/** Writes from into a stream, checks getSize against it and reads it back into to. */
	private static void roundTrip(ICanSerializeObject from, ICanSerializeObject to) throws Exception
	{
		ByteStream out = new ByteStream(16);
		int written = from.serialize(out);
		assertEquals(from.getSize(), written);
		// The read buffer holds exactly written bytes, so unSerialize returning written shows it
		// read the whole struct and no more.
		assertEquals(written, to.unSerialize(new ByteStream(out.toByteArray(), written)));
	}

	private static LogItem item(String file, String msg)
	{
		LogItem item = new LogItem();
		item.setLogSvrName(file);
		item.setLogFileName(file);
		// The short fields take 5 and 200, while the file names and the message vary per call.
		item.setLogType((short) 5);
		item.setLogLevel((short) 200);
		item.setLogMsg(msg);
		return item;
	}

	@Test
	public void structsReadBackEqual() throws Exception
	{
		LogItem itemBack = new LogItem();
		roundTrip(item("qgo_app", "订单 42"), itemBack);
		assertEquals(item("qgo_app", "订单 42").toString(), itemBack.toString());

		LogserviceReq req = new LogserviceReq();
		req.setHostName("host-a");
		req.getLogMsgs().add(item("qgo_app", "one"));
		req.getLogMsgs().add(item("qgo_pay", "two"));
		// logsize is set to 2 to match the two items added.
		req.setLogsize(2);
		req.setReserve("r");
		LogserviceReq reqBack = new LogserviceReq();
		roundTrip(req, reqBack);
		assertEquals(req.toString(), reqBack.toString());

		ModuleInvokeReportReq report = new ModuleInvokeReportReq();
		report.setMicInfoType(ModuleInvokeReportReq.MWG_MODULE_MICINFOTYPE);
		report.setCallerID("caller");
		report.setCalleeID("callee");
		report.setCalleeIntfID("intf");
		// 0xFFFFFFFE reads back as 4294967294, so the caller IP keeps all 32 bits unsigned;
		// 3000000000 exceeds the signed int maximum 2147483647 and still reads back whole, while
		// ret -1 and result -2 stay negative.
		report.setCallerIP(0xFFFFFFFEL);
		report.setCalleeIP(7);
		report.setRet(-1);
		report.setConsumeTime(3000000000L);
		report.setResult(-2);
		ModuleInvokeReportReq reportBack = new ModuleInvokeReportReq();
		roundTrip(report, reportBack);
		// The last value is MWG_MODULE_MICINFOTYPE as read back.
		assertEquals("caller callee intf 4294967294 7 -1 3000000000 -2 2141000021",
				reportBack.getCallerID() + " " + reportBack.getCalleeID() + " " + reportBack.getCalleeIntfID() + " "
						+ reportBack.getCallerIP() + " " + reportBack.getCalleeIP() + " " + reportBack.getRet() + " "
						+ reportBack.getConsumeTime() + " " + reportBack.getResult() + " " + reportBack.getMicInfoType());

		ModuleInvokeReportResp resp = new ModuleInvokeReportResp();
		resp.setRetInfo("ok");
		ModuleInvokeReportResp respBack = new ModuleInvokeReportResp();
		roundTrip(resp, respBack);
		assertEquals("ok", respBack.getRetInfo());
	}
}
