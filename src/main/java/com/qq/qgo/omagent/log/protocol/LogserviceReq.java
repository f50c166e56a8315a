package com.qq.qgo.omagent.log.protocol;

import com.paipai.netframework.kernal.NetMessage;
import com.paipai.util.io.ByteStream;

import java.util.Vector;

/**
 *   <p>Struct struct name="logserviceReq"</p>
 *   <p module="logservice" cmdname="logserviceReq" desc="日志接收"/></p>
 *   <p><basetype bytesize="3" desc="主机名称" name="hostName" type="string"/></p>
 *   <p><basetype bytesize="3" desc="日志大小" name="logsize" type="int" width="n"/></p>
 *   <p><struct wtype="vector" name="logMsgs" wsize="ByteStream.OBJECT_VECTOR" ref="logserviceProto++logItem"/></p>
 *   <p><basetype bytesize="3" desc="" name="reserve" type="string"/></p>
 *   <p><basetype bytesize="3" desc="返回消息" name="retMsg" type="string"/></p>
 *   <p></struct></p>
 * </p>
 */
public class LogserviceReq extends NetMessage {
	/**
	 * hostName 属性
	 */
	private String hostName = "";

	/**
	 * logsize 属性
	 */
	private long logsize = 0;

	/**
	 * logMsgs 属性
	 */
	private Vector<LogItem> logMsgs = new Vector<LogItem>();

	/**
	 * reserve 属性
	 */
	private String reserve = "";

	/**
	 * retMsg 属性
	 */
	private String retMsg = "";

	public LogserviceReq() {
		super();
	}

	/**
	 * 获取hostName 属性
	 * @return String
	 */
	public String getHostName() {
		return this.hostName;
	}

	/**
	 * 设置hostName 属性 
	 * @param value
	 * @return void
	 */
	public void setHostName(final String value) {
		this.hostName = value;
	}

	/**
	 * 获取logsize 属性
	 * @return long
	 */
	public long getLogsize() {
		return this.logsize;
	}

	/**
	 * 设置logsize 属性 
	 * @param value
	 * @return void
	 */
	public void setLogsize(final long value) {
		this.logsize = value;
	}

	/**
	 * 获取logMsgs 属性
	 * @return Vector<LogItem>
	 */
	public Vector<LogItem> getLogMsgs() {
		return this.logMsgs;
	}

	/**
	 * 设置logMsgs 属性 
	 * @param value
	 * @return void
	 */
	public void setLogMsgs(final Vector<LogItem> value) {
		this.logMsgs = value;
	}

	/**
	 * 获取reserve 属性
	 * @return String
	 */
	public String getReserve() {
		return this.reserve;
	}

	/**
	 * 设置reserve 属性 
	 * @param value
	 * @return void
	 */
	public void setReserve(final String value) {
		this.reserve = value;
	}

	/**
	 * The field order here must match unSerialize. An exception while pushing is printed and
	 * swallowed, so the returned length may cover only part of the message.
	 */
	public int serialize(final ByteStream bs) throws Exception {

		try {
		bs.pushString(this.hostName);
		// logsize is sent as a 4-byte unsigned int, which is the fixed 4 counted in getSize.
		bs.pushUInt(this.logsize);
		bs.pushObject(this.logMsgs);
		bs.pushString(this.reserve);
		bs.pushString(this.retMsg);
		}catch(Exception e) {
			e.printStackTrace();
		}

		return bs.getWrittenLength();

	}

	/**
	 * No length prefix is read here, unlike LogItem, so unknown trailing bytes are not skipped.
	 */
	public int unSerialize(final ByteStream bs) throws Exception {

		this.hostName = bs.popString();
		this.logsize = bs.popUInt();
		// Replaces the vector itself, so a reference obtained earlier from getLogMsgs still points
		// to the old contents.
		this.logMsgs = bs.popVector(LogItem.class);
		this.reserve = bs.popString();
		this.retMsg = bs.popString();

		return bs.getReadLength();

	}

	/**
	 * Fixed command id for this request; the receiving side must use the same value.
	 */
	public long getCmdId() {
		return 453056513L;
	}

	protected int getClassSize() {
        return this.getSize() - 4;
    }
	
	public int getSize() {
		int length = 0;
		
		// An exception is printed and the sum gathered so far is returned.
		try {
        length += ByteStream.getObjectSize(this.hostName);
        length += 4;
        length += ByteStream.getObjectSize(this.logMsgs);
        length += ByteStream.getObjectSize(this.reserve);
        length += ByteStream.getObjectSize(this.retMsg);
        
		}catch (Exception e) {
			e.printStackTrace();
		}
		return length;
	}

	public String toString() {
		return "hostName=" + hostName +" logsize=" + logsize
				+" logMsgs=" + logMsgs +" reserve=" + reserve +" retMsg=" + retMsg;
	}

	
}
