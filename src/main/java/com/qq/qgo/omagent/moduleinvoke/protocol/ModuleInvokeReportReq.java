package com.qq.qgo.omagent.moduleinvoke.protocol;

import com.paipai.netframework.kernal.NetMessage;
import com.paipai.util.io.ByteStream;

/**
 *   <p>Struct struct name="ModuleInvokeReportReq"</p>
 *   <p module="moduleinvoke" cmdname="ModuleInvokeReport" desc="网关模调上报"/></p>
 *   <p><basetype bytesize="3" name="MicInfoType" type="int" width="n"/></p>
 *   <p><basetype bytesize="3" name="CallerID" type="string"/></p>
 *   <p><basetype bytesize="3" name="CalleeID" type="string"/></p>
 *   <p><basetype bytesize="3" name="CalleeIntfID" type="string"/></p>
 *   <p><basetype bytesize="3" name="CallerIP" type="int" width="n"/></p>
 *   <p><basetype bytesize="3" name="CalleeIP" type="int" width="n"/></p>
 *   <p><basetype bytesize="3" name="Ret" type="int" width="n"/></p>
 *   <p><basetype bytesize="3" name="ConsumeTime" type="int" width="n"/></p>
 *   <p><basetype bytesize="3" name="Result" type="int" width="n"/></p>
 *   <p></struct></p>
 * </p>
 */
public class ModuleInvokeReportReq extends NetMessage {
	public static final int MWG_MODULE_MICINFOTYPE = 2141000021;

	/**
	 * MicInfoType 属性
	 */
	private long MicInfoType;

	/**
	 * CallerID 属性
	 */
	private String CallerID = new String();

	/**
	 * CalleeID 属性
	 */
	private String CalleeID = new String();

	/**
	 * CalleeIntfID 属性
	 */
	private String CalleeIntfID = new String();

	/**
	 * CallerIP 属性
	 */
	private long CallerIP;

	/**
	 * CalleeIP 属性
	 */
	private long CalleeIP;

	/**
	 * Ret 属性
	 */
	private int Ret;

	/**
	 * ConsumeTime 属性
	 */
	private long ConsumeTime;
	/**
	 * Result 属性
	 */
	private int Result;

	public ModuleInvokeReportReq() {
		super();
	}

	/**
	 * 获取MicInfoType 属性
	 * 
	 * @return long
	 */
	public long getMicInfoType() {
		return this.MicInfoType;
	}

	/**
	 * 设置MicInfoType 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setMicInfoType(final long value) {
		this.MicInfoType = value;
	}

	/**
	 * 获取CallerID 属性
	 * 
	 * @return String
	 */
	public String getCallerID() {
		return this.CallerID;
	}

	/**
	 * 设置CallerID 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setCallerID(final String value) {
		// null becomes an empty string, so serialize never pushes null.
		if (value != null) {
			this.CallerID = value;
		} else {
			this.CallerID = new String();
		}
	}

	/**
	 * 获取CalleeID 属性
	 * 
	 * @return String
	 */
	public String getCalleeID() {
		return this.CalleeID;
	}

	/**
	 * 设置CalleeID 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setCalleeID(final String value) {
		if (value != null) {
			this.CalleeID = value;
		} else {
			this.CalleeID = new String();
		}
	}

	/**
	 * 获取CalleeIntfID 属性
	 * 
	 * @return String
	 */
	public String getCalleeIntfID() {
		return this.CalleeIntfID;
	}

	/**
	 * 设置CalleeIntfID 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setCalleeIntfID(final String value) {
		if (value != null) {
			this.CalleeIntfID = value;
		} else {
			this.CalleeIntfID = new String();
		}
	}

	/**
	 * 获取CallerIP 属性
	 * 
	 * @return long
	 */
	public long getCallerIP() {
		return this.CallerIP;
	}

	/**
	 * 设置CallerIP 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setCallerIP(final long value) {
		this.CallerIP = value;
	}

	/**
	 * 获取CalleeIP 属性
	 * 
	 * @return long
	 */
	public long getCalleeIP() {
		return this.CalleeIP;
	}

	/**
	 * 设置CalleeIP 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setCalleeIP(final long value) {
		this.CalleeIP = value;
	}

	/**
	 * 获取Ret 属性
	 * 
	 * @return int
	 */
	public int getRet() {
		return this.Ret;
	}

	/**
	 * 设置Ret 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setRet(final int value) {
		this.Ret = value;
	}

	/**
	 * 获取ConsumeTime 属性
	 * 
	 * @return long
	 */
	public long getConsumeTime() {
		return this.ConsumeTime;
	}

	/**
	 * 设置ConsumeTime 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setConsumeTime(final long value) {
		this.ConsumeTime = value;
	}

	/**
	 * 获取Result 属性
	 * 
	 * @return long
	 */
	public long getResult() {
		// The int field is widened to long.
		return this.Result;
	}

	/**
	 * 设置Result 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setResult(final int value) {
		this.Result = value;
	}

	/**
	 * Wire order is MicInfoType, CallerID, CalleeID, CalleeIntfID, CallerIP, CalleeIP, Ret,
	 * ConsumeTime, Result. There is no length prefix, and unSerialize must read in exactly this
	 * order.
	 */
	public int serialize(final ByteStream bs) throws Exception {

		// The long fields go out as 4-byte unsigned ints, while Ret and Result go out as signed
		// ints.
		bs.pushUInt(this.MicInfoType);
		bs.pushString(this.CallerID);
		bs.pushString(this.CalleeID);
		bs.pushString(this.CalleeIntfID);
		bs.pushUInt(this.CallerIP);
		bs.pushUInt(this.CalleeIP);
		bs.pushInt(this.Ret);
		bs.pushUInt(this.ConsumeTime);
		bs.pushInt(this.Result);
		return bs.getWrittenLength();
	}

	public int unSerialize(final ByteStream bs) throws Exception {
		this.MicInfoType = bs.popUInt();
		this.CallerID = bs.popString();
		this.CalleeID = bs.popString();
		this.CalleeIntfID = bs.popString();
		this.CallerIP = bs.popUInt();
		this.CalleeIP = bs.popUInt();
		// Ret and Result are read as signed; the other numbers are read as unsigned.
		this.Ret = bs.popInt();
		this.ConsumeTime = bs.popUInt();
		this.Result = bs.popInt();

		return bs.getReadLength();
	}

	/**
	 * Fixed command id for this request; the response uses a different one.
	 */
	public long getCmdId() {
		return 428873730L;
	}

	protected int getClassSize() {
		return this.getSize() - 4;

	}

	/**
	 * The total is the encoded sizes of the three strings plus 4 bytes for each of the six numeric
	 * fields. For example, if each string measures 10 bytes, the total is 30 + 24 = 54.
	 */
	public int getSize() {
		int length = 0;
		length += 4;

		try {
			length = ByteStream.getObjectSize(this.CallerID) + 4;
			length += ByteStream.getObjectSize(this.CalleeID);
			length += ByteStream.getObjectSize(this.CalleeIntfID);
			length += 4;
			length += 4;
			length += 4;
			length += 4;
			length += 4;

		} catch (Exception e) {
			// An exception is printed and the sum gathered so far is returned.
			e.printStackTrace();
		}
		return length;
	}

}
