package com.tencent.qqpinyin.voicerecoapi;

/**
 * speex编码异常，错误码为SpeexEncoder的错误码或编码器返回的负值
 */
public class EncoderException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	private int errorCode;
	
	public EncoderException(int errorCode)
	{
		super("speex encoder error " + errorCode);
		this.errorCode = errorCode;
	}
	
	/**
	 * 获取错误码
	 */
	public int getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * 获取错误信息
	 */
	public String getErrorMessage()
	{
		switch (errorCode)
		{
			case SpeexEncoder.SPEEXENCODER_ERROR_NOTINIT:
				return "编码器未初始化";
			case SpeexEncoder.SPEEXENCODER_ERROR_NODATA:
				return "编码的原始数据为空";
			default:
				return "编码失败";
		}
	}
}
