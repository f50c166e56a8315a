/*
 * Front end for one recognition run. Callers set source, secret, URL, sample rate, block size and
 * listener, call start, then feed raw audio through recoData and pass isFinalBlock true on the
 * last block. Each start builds a new VoiceRecoSession from the current settings and tells it
 * whether the shared SpeexEncoder is ready. recoData compresses each block with that encoder
 * before handing it to the session. Byte counters live in a private SharedPreferences file, which
 * the getters read and clearUpDownSize zeroes. The encoder stays initialised across runs until
 * release.
 */
package com.tencent.qqpinyin.voicerecoapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.tencent.qqpinyin.util.TimingLog;

/**
 * 封装语音识别，外面只负责录音，把语音数据发送给VoiceRecognizer就可以了 <p/>
 * 使用方法：调用setXXX方法后调用start()方法启动，start成功则收集语音数据后调用recoData传回语音数据，
 * 传送的数据会自动压缩，最后一个block调用recoData的时候参数isFinalBlock设置为true，
 * 之后必须重新调用start进行识别
 */
public class VoiceRecognizer implements VoiceRecognizerInterface
{
	protected static final String TAG = "VoiceRecognizer";
	
	/**
	 * Loads the native voice library once, when the class is initialised, before any instance is
	 * created.
	 */
	static
	{
		System.loadLibrary("voice");
	}

	public static final int SAMPLES_PER_SEC_16K = 16000;
	public static final int SAMPLES_PER_SEC_8K = 8000;

	/**
	 * Bit flags for clearUpDownSize, each selecting one preference key. They can be OR-ed: 0x1 |
	 * 0x20 = 0x21 clears total upload and latest download.
	 */
	public static final int VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW = 0x1;
	public static final int VOICERECO_PREF_CLEAR_TOTAL_DOWNLOAD_FLOW = 0x2;
	public static final int VOICERECO_PREF_CLEAR_MOBILE_UPLOAD_FLOW = 0x4;
	public static final int VOICERECO_PREF_CLEAR_MOBILE_DOWNLOAD_FLOW = 0x8;
	public static final int VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW = 0x10;
	public static final int VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW = 0x20;

	/**
	 * Preference file and keys for the byte counters; this class only reads them or sets them to
	 * 0.
	 */
	protected static final String VOICERECO_PREF_FILENAME = "QQInputVoice.xml";
	protected static final String VOICERECO_PREF_TOTAL_UPLOAD_FLOW = "voice_total_upload_flow";
	protected static final String VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW = "voice_total_download_flow";
	protected static final String VOICERECO_PREF_MOBILE_UPLOAD_FLOW = "voice_mobile_upload_flow";
	protected static final String VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW = "voice_mobile_download_flow";
	protected static final String VOICERECO_PREF_LASTEST_UPLOAD_FLOW = "voice_lastest_upload_flow";
	protected static final String VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW = "voice_lastest_download_flow";

	private VoiceRecoSession recognizer;
	protected int samplesPerSec;
	protected long qq;
	/**
	 * Bytes per package sent to the server, copied into each new session at start; the default is
	 * 3000.
	 */
	private int blockSize = 3000;
	protected String url;
	protected Context mContext;
	protected String mSource;
	protected String mSecret;
	private VoiceRecoCallback callback;

	public VoiceRecognizer(Context context)
	{
		mContext = context;
		// The encoder is only created here; init is deferred to the first start.
		encoder = new SpeexEncoder();
		encoderReady = false;
	}

	/**
	 * 设置采样率
	 * 
	 * @param samplesPerSec
	 */
	public void setSamplesPerSec(final int samplesPerSec)
	{
		this.samplesPerSec = samplesPerSec;
	}

	public void setQQNO(final long qq)
	{
		this.qq = qq;
	}

	/**
	 * 设置提交给服务器的每包大小，默认为3000字节
	 * @param blockSize 提交给服务器的每包大小（单位：字节）
	 */
	public void setBlockSize(final int blockSize)
	{
		this.blockSize = blockSize;
	}

	public void setOnRecognizerListener(VoiceRecoCallback callback)
	{
		this.callback = callback;
	}

	public void setURL(final String url)
	{
		if (url != null && url.trim().length() > 0)
		{
			String temurl = url.toLowerCase();
			this.url = temurl;
			if (temurl.startsWith("http://"))
			{
				this.url = temurl.substring("http://".length());
			}
		}
	}

	/**
	 * 设置连接语音识别服务器时代表用户的身份的 source参数
	 * 
	 * @param source
	 */
	public void setSource(final String source)
	{
		this.mSource = source;
	}

	/**
	 * 设置连接语音识别服务器时代表用户的身份的 secret参数
	 * 
	 * @param secret
	 */
	public void setSecret(final String secret)
	{
		this.mSecret = secret;
	}

	public int start()
	{
		int errcode = VoiceRecognizerInterface.VOICERECO_START_FAILED;
		// Without both source and secret, no session is created and
		// VOICERECO_START_FAILED_NO_SOURCE_OR_SECRET is returned. Otherwise the result is whatever
		// the session's start returns.
		if (!TextUtils.isEmpty(mSource) && !TextUtils.isEmpty(mSecret))
		{
			if (!encoderReady)
			{
				int ret = encoder.init();
				// An encoder that reports it is already initialised also counts as ready, since
				// its handle exists. Any other failure leaves encoderReady false, and the session
				// is still started, told the encoder is not ready.
				if (ret == 0 || ret == SpeexEncoder.SPEEXENCODER_ERROR_INITED)
				{
					encoderReady = true;
				}
			}
			// Each start replaces the stored session, so later recoData and cancelReco calls reach
			// only the newest one.
			recognizer = new VoiceRecoSession(mContext);
			recognizer.setOnRecognizerListener(callback);
			recognizer.setQQNO(qq);
			recognizer.setSamplesPerSec(samplesPerSec);
			recognizer.setSource(mSource);
			recognizer.setSecret(mSecret);
			recognizer.setURL(url);
			recognizer.setBlockSize(blockSize);

			errcode = recognizer.start(encoderReady);
		}
		else
		{
			errcode = VoiceRecognizerInterface.VOICERECO_START_FAILED_NO_SOURCE_OR_SECRET;
		}

		return errcode;
	}

	/**
	 * 获取总上传字节数
	 * 
	 * @return 总上传字节数
	 */
	public long getTotalUploadSize()
	{
		// Returns 0 without a Context or when the key was never written; the five getters below
		// follow the same pattern.
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 获取总下载字节数
	 * 
	 * @return 总下载字节数
	 */
	public long getTotalDownloadSize()
	{
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 获取使用手机网络上传的总字节数
	 * 
	 * @return 使用手机网络上传的总字节数
	 */
	public long getMobileUploadSize()
	{
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 获取手机网络下载的总字节数
	 * 
	 * @return 手机网络下载的总字节数
	 */
	public long getMobileDownloadSize()
	{
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 获取上一次识别语音提交数据的字节数
	 * 
	 * @return 上一次识别语音提交数据的字节数
	 */
	public long getLastestUploadSize()
	{
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 获取上一次识别语音返回数据的字节数
	 * 
	 * @return 上一次识别语音返回数据的字节数
	 */
	public long getLastestDownloadSize()
	{
		long size = 0;
		if (mContext != null)
		{
			final SharedPreferences prefs = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
			size = prefs.getLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
		}

		return size;
	}

	/**
	 * 清除所有相关的流量统计（包括总上传流量，总下载流量，手机网络上传流量，手机网络下载流量，最近一次上传流量，最近一次下载流量）
	 */
	public void clearUpDownSize()
	{
		this.clearUpDownSize(0);
	}

	/**
	 * 清除指定的相关的流量统计
	 * 0：清除全部的流量统计（包括总上传流量，总下载流量，手机网络上传流量，手机网络下载流量，最近一次上传流量，最近一次下载流量）
	 * VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW：清除总上传流量统计
	 * VOICERECO_PREF_CLEAR_TOTAL_DOWNLOAD_FLOW：清除总下载流量统计
	 * VOICERECO_PREF_CLEAR_MOBILE_UPLOAD_FLOW：清除手机网络上传流量统计
	 * VOICERECO_PREF_CLEAR_MOBILE_DOWNLOAD_FLOW：清除手机网络下载流量统计
	 * VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW：清除最近一次上传流量统计 VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW：清除最近一次下载流量统计
	 * 上面的标记可以一个或者多个一起用 | 组合使用，顺序没有影响
	 * @param clearCode 要清除的标记
	 */
	public void clearUpDownSize(final int clearCode)
	{
		// Negative codes do nothing. 0 zeroes all six keys; otherwise each set bit zeroes its own
		// key and unknown bits are ignored. Example: 0x5 clears total upload and mobile upload.
		if (clearCode >= 0)
		{
			final SharedPreferences.Editor editor = mContext.getSharedPreferences(
					VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE).edit();
			if (clearCode == 0)
			{
				editor.putLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
			}
			else
			{
				if ((clearCode & VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
				}
				if ((clearCode & VOICERECO_PREF_CLEAR_TOTAL_DOWNLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
				}
				if ((clearCode & VOICERECO_PREF_CLEAR_MOBILE_UPLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
				}
				if ((clearCode & VOICERECO_PREF_CLEAR_MOBILE_DOWNLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
				}
				if ((clearCode & VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
				}
				if ((clearCode & VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW) != 0)
				{
					editor.putLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
				}
			}
			// commit writes synchronously, so the zeroed values are stored before this method
			// returns.
			editor.commit();
		}
	}
	
	/**
	 * Shared by all sessions. encoderReady becomes true only when init succeeds or reports the
	 * encoder already initialised, and release sets it back to false.
	 */
	private SpeexEncoder encoder;
	private boolean encoderReady;
	/**
	 * 传送语音数据，不建议从UI线程调用，尽量在录音线程中调用
	 * 
	 * @param data
	 *            语音数据
	 * @param offset
	 *            偏移量
	 * @param len
	 *            数据长度
	 * @param isFinalBlock
	 *            是否最后一数据块，如果是则设置为true
	 */
	public void recoData(final byte[] data, final int offset, final int len,
			final boolean isFinalBlock)
	{
		// Blocks that arrive before the first start, when no session exists, are dropped.
		if (recognizer != null)
		{
			byte[] compressed = encodeBlock(data, offset, len);
			// A failed or empty encoding is passed on as null with length 0, so the final-block
			// flag still reaches the session.
			recognizer.recoData(compressed, 0, compressed == null? 0 : compressed.length, isFinalBlock);
		}
	}
	
	/**
	 * 取消语音识别
	 */
	public void cancelReco()
	{
		if (recognizer != null)
		{
			// The listener is detached before cancelling, so the caller's callback is no longer
			// registered with this session.
			recognizer.setOnRecognizerListener(null);
			recognizer.cancelReco();
		}
	}

	protected void log(final String msg)
	{
		TimingLog.logMessage(TAG, msg);
	}
	
	/**
	 * Returns null for null data or len <= 0. The range is copied first so the encoder sees
	 * exactly len bytes. If encoding throws, null is returned, so no raw block is sent as
	 * compressed. An empty encoder result gives null.
	 */
	private byte[] encodeBlock(final byte[] data, final int offset, final int len)
	{
		byte[] compressed = null;
		if (data != null && len > 0)
		{
			compressed = new byte[len];
			System.arraycopy(data, offset, compressed, 0, len);
			
			// When the encoder is not ready, the copied raw bytes are returned unencoded and sent
			// as they are.
			if (encoderReady)
			{
				try
				{
					compressed = encoder.encode(compressed);
				} catch (EncoderException e)
				{
					compressed = null;
					e.printStackTrace();
					log("音频压缩异常：错误码=" + e.getErrorCode() + ", 错误信息=" + e.getErrorMessage());
				}
			}
		}
		
		return compressed;
	}
	
	public void release()
	{
		// The flag is cleared first so recoData stops using the encoder; the next start calls init
		// again.
		encoderReady = false;
		encoder.release();
	}
}
