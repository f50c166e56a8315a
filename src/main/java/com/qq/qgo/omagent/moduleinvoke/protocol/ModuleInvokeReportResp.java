package com.qq.qgo.omagent.moduleinvoke.protocol;

import com.paipai.netframework.kernal.NetMessage;
import com.paipai.util.io.ByteStream;

/**
 *   <p>Struct struct name="ModuleInvokeReportResp"</p>
 *   <p module="moduleinvoke" cmdname="ModuleInvokeReport" desc="网关模调上报"/></p>
 *   <p><basetype bytesize="3" desc="RetInfo" name="RetInfo" type="string"/></p>
 *   <p></struct></p>
 * </p>
 */
public class ModuleInvokeReportResp extends NetMessage {
	/**
	 * RetInfo 属性
	 */
	private String RetInfo = new String();

	public ModuleInvokeReportResp() {
		super();
	}

	/**
	 * 获取RetInfo 属性
	 * 
	 * @return String
	 */
	public String getRetInfo() {
		return this.RetInfo;
	}

	/**
	 * 设置RetInfo 属性
	 * 
	 * @param value
	 * @return void
	 */
	public void setRetInfo(final String value) {
		// null becomes an empty string, so serialize always has a string to push.
		if (value != null) {
			this.RetInfo = value;
		} else {
			this.RetInfo = new String();
		}
	}

	/**
	 * The body is only RetInfo, which unSerialize reads back.
	 */
	public int serialize(final ByteStream bs) throws Exception {

		bs.pushString(this.RetInfo);

		return bs.getWrittenLength();
	}

	public int unSerialize(final ByteStream bs) throws Exception {
		this.RetInfo = bs.popString();

		return bs.getReadLength();
	}

	/**
	 * Fixed command id for this response, different from the request's.
	 */
	public long getCmdId() {
		return 428902402L;
	}

	protected int getClassSize() {
		return this.getSize() - 4;
	}

	/**
	 * RetInfo's encoded size, the bytes serialize writes. If measuring RetInfo fails, the result is 0.
	 */
	public int getSize() {
		int length = 0;

		try {
				length += ByteStream.getObjectSize(this.RetInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return length;
	}

}
