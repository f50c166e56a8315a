package com.qq.qgo.omagent.log.protocol;

import com.paipai.util.io.ByteStream;
import com.paipai.util.io.ICanSerializeObject;

/**
 * sample:
 *   <p>Struct struct name="logItem"</p>
 *   <p><basetype bytesize="3" desc="" name="logSvrName" type="string"/></p>
 *   <p><basetype bytesize="3" desc="" name="logFileName" type="string"/></p>
 *   <p><basetype bytesize="3" desc="" name="logType" type="short" width="n"/></p>
 *   <p><basetype bytesize="3" desc="" name="logLevel" type="short" width="n"/></p> 
 *   <p><basetype bytesize="3" desc="" name="logMsg" type="string"/></p>
 *   <p></struct></p>
 * </p>
 */
public class LogItem implements ICanSerializeObject {
	/**
	 * logSvrName 属性
	 */
	private String logSvrName = "";

	/**
	 * logFileName 属性
	 */
	private String logFileName = "";

	/**
	 * logType 属性
	 */
	private short logType = (short) (0);

	/**
	 * logLevel 属性
	 */
	private short logLevel;

	/**
	 * logMsg 属性
	 */
	private String logMsg = "";

	

	public LogItem() {
		super();
	}

	/**
	 * 获取logSvrName 属性
	 * @return String
	 */
	public String getLogSvrName() {
		return this.logSvrName;
	}

	/**
	 * 设置logSvrName 属性 
	 * @param value
	 * @return void
	 */
	public void setLogSvrName(final String value) {
		this.logSvrName = value;
	}

	/**
	 * 获取logFileName 属性
	 * @return String
	 */
	public String getLogFileName() {
		return this.logFileName;
	}

	/**
	 * 设置logFileName 属性 
	 * @param value
	 * @return void
	 */
	public void setLogFileName(final String value) {
		this.logFileName = value;
	}

	/**
	 * 获取logType 属性
	 * @return short
	 */
	public short getLogType() {
		return this.logType;
	}

	/**
	 * 设置logType 属性 
	 * @param value
	 * @return void
	 */
	public void setLogType(final short value) {
		this.logType = value;
	}

	/**
	 * 获取logLevel 属性
	 * @return short
	 */
	public short getLogLevel() {
		return this.logLevel;
	}

	/**
	 * 设置logLevel 属性 
	 * @param value
	 * @return void
	 */
	public void setLogLevel(final short value) {
		this.logLevel = value;
	}

	/**
	 * 获取logMsg 属性
	 * @return String
	 */
	public String getLogMsg() {
		return this.logMsg;
	}

	/**
	 * 设置logMsg 属性 
	 * @param value
	 * @return void
	 */
	public void setLogMsg(final String value) {
		this.logMsg = value;
	}

	/**
	 * Writes a 4-byte length prefix taken from getClassSize, then the fields in a fixed order.
	 * unSerialize reads them back in the same order, so any field change must be made in both
	 * methods.
	 */
	public int serialize(final ByteStream bs) throws Exception {

		bs.pushUInt(this.getClassSize());
		bs.pushString(this.logSvrName);
		bs.pushString(this.logFileName);
		// logType and logLevel each go out as one unsigned byte, matching the two "+ 1" terms in
		// getSize.
		bs.pushUByte(this.logType);
		bs.pushUByte(this.logLevel);
		bs.pushString(this.logMsg);
		
		return bs.getWrittenLength();
	}

	public int unSerialize(final ByteStream bs) throws Exception {

		int needPopBytes;
		int index;
		long size;
		int startPosPop;

		// size is the length of the body that follows the prefix.
		size = bs.popUInt();

		startPosPop = bs.getReadLength();

		// A zero size means an empty body. Nothing more is read, the fields keep their current
		// values, and 0 is returned instead of the read length.
		if (size == 0) {
			return 0;
		} else {
			this.logSvrName = bs.popString();
			this.logFileName = bs.popString();
			this.logType = bs.popUByte();
			this.logLevel = bs.popUByte();
			this.logMsg = bs.popString();
			// Bytes still owed by the body. For example, if size is 40 and the five fields used
			// 32, then 8 trailing bytes are skipped. If the result is zero or negative, the loop
			// below does nothing.
			needPopBytes = (int) size - (bs.getReadLength() - startPosPop);
		}

		// 跳过未识别的剩余字节
		for (index = 0; index < needPopBytes; index++) {
			bs.popByte();
		}

		return bs.getReadLength();
	}

	protected int getClassSize() {

		int length;

		length = this.getSize() - 4;// 扣除对象头长度

		return length;
	}

	public int getSize() {

		int length;

		length = 4;// 对象头长度

		try {//进行异常捕获
			// The two "+ 1" terms are the single bytes for logType and logLevel.
			length = ByteStream.getObjectSize(this.logSvrName) + 4
					+ ByteStream.getObjectSize(this.logFileName) + 1 + 1
					+ ByteStream.getObjectSize(this.logMsg);
		} catch (Exception e) {
			// If measuring fails, the method returns the initial 4.
			e.printStackTrace();
		}

		return length;

	}

	public String toString() {
		return "logSvrName="+ logSvrName +" logFileName="
				+ logFileName +" logType=" + logType +" logLevel=" + logLevel
				+" logMsg=" + logMsg;
	}

}
