/*
 * Wraps a native Speex encoder handle. init gets the handle and allocates a 20000-byte output
 * buffer; encode passes each raw block to native code and copies out the bytes it reports; release
 * frees the handle so init can run again. A handle of 0 marks the uninitialised state, and every
 * public method checks it first.
 */
package com.tencent.qqpinyin.voicerecoapi;

/**
 * speex编码器
 */
public final class SpeexEncoder
{
	
	/**
	 * 错误码：未初始化便使用
	 */
	public static final int	SPEEXENCODER_ERROR_NOTINIT	= -102;
	/** 已经被初始化 */
	public static final int	SPEEXENCODER_ERROR_INITED	= -103;
	
	/**
	 * 错误码：编码的原始数据为null或长度为0
	 */
	public static final int	SPEEXENCODER_ERROR_NODATA	= -104;
	
	/** 编码结果暂存 */
	private byte[]			outputBuffer				= null;
	
	/**
	 * speex编码器JNI
	 */
	private TRSpeexNative	speex						= null;
	
	/** 缓冲区大小 */
	private static int		bufferSize					= 20000;
	
	/**
	 * c语言句柄，非0时表示初始化
	 */
	private int				handle						= 0;
	
	/**
	 * 构造器
	 */
	public SpeexEncoder()
	{
		this.speex = new TRSpeexNative();
	}
	
	/**
	 * speex encoder对象初始化,在编码之前必须调用这个方法，只有使用了释放函数，才能再次进行初始化
	 * 
	 * @return 错误码，必须<0方为错误
	 */
	public final int init()
	{
		int ret = 0;
		
		if (this.handle != 0)
		{
			ret = SPEEXENCODER_ERROR_INITED;
		}
		else
		{
			ret = this.speex.nativeTRSpeexInit();
			// A non-negative native result is kept as the handle, and a negative one is returned
			// unchanged as the error code.
			if (ret >= 0)
			{
				this.handle = ret;
				this.outputBuffer = new byte[SpeexEncoder.bufferSize];
				ret = 0;
			}
		}
		
		return ret;
	}
	
	/**
	 * 音频数据编码，需要在init()初始化后才可以调用
	 * 
	 * @param src
	 *            待编码的原始音频源数据
	 * @return 已编码的数据，编码结果为空时返回null
	 * @throws EncoderException
	 *             当出现错误时，抛出EncoderException异常，里面包含错误信息
	 */
	public final byte[] encode(final byte[] src) throws EncoderException
	{
		if (this.handle == 0)
		{
			throw new EncoderException(SpeexEncoder.SPEEXENCODER_ERROR_NOTINIT);
		}
		if ((src == null) || (src.length == 0))
		{
			throw new EncoderException(SpeexEncoder.SPEEXENCODER_ERROR_NODATA);
		}
		
		byte[] dest = null;
		int ret = this.speex.nativeTRSpeexEncode(this.handle, src, this.outputBuffer);
		if (ret < 0)
		{
			throw new EncoderException(ret);
		}
		else if (ret > 0)
		{
			dest = new byte[ret];
			System.arraycopy(this.outputBuffer, 0, dest, 0, ret);
		}
		
		return dest;
	}
	
	/**
	 * 编码器资源释放，也才可以再次调用init进行初始化
	 * 
	 * @return 错误码，必须<0方为错误
	 */
	public final int release()
	{
		int ret = 0;
		if (this.handle == 0)
		{
			ret = SPEEXENCODER_ERROR_NOTINIT;
		}
		else
		{
			ret = this.speex.nativeTRSpeexRelease(this.handle);
			// Handle and buffer are cleared whatever the native result is, so a failed release
			// still lets init be called again.
			this.outputBuffer = null;
			this.handle = 0;
		}
		return ret;
	}
}
