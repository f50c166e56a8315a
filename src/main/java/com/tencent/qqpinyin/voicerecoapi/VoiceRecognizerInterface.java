/*
 * Shared constants for the recognizer: start results, with 0 for success and negative values for
 * failures, and the error codes reported during a run. Error codes are offsets from
 * VOICERECO_ERRORCODE_BASE (1000), grouped by stage in tens. These are 1001 to 1004 general, the
 * 1010s server time, 1020s session start, 1030s block recognition and Speex encoding, 1050s
 * upload, 1060s response reading and 1070s JSON handling. The 3000 and 4000 bases mark separate
 * ranges for server HTTP and server errors, and none of the constants shown here is built from
 * them.
 */
package com.tencent.qqpinyin.voicerecoapi;

public interface VoiceRecognizerInterface
{
	/**
	 * VoiceRecognizer.start returns -2 when source or secret is missing; otherwise it returns
	 * whatever the session's start reports.
	 */
	public static final int VOICERECO_START_SUCESS = 0;						// 启动成功
	public static final int VOICERECO_START_FAILED = -1;					// 启动失败
	public static final int VOICERECO_START_FAILED_NO_SOURCE_OR_SECRET = -2;// 启动失败(未设置source或secret)

	public static final int VOICERECO_ERRORCODE_BASE = 1000;	// 客户错误码基础值
	public static final int VOICERECO_ERRORCODE_SERVER_HTTP_BASECODE = 3000;	// 服务器HTTP相关错误码基础值
	public static final int VOICERECO_ERRORCODE_SERVER_BASECODE = 4000;
	
	/**
	 * Example: AES_ERROR = 1000 + 1 = 1001. Listeners can compare the codes they receive directly
	 * with these constants.
	 */
	public static final int VOICERECO_ERRORCODE_AES_ERROR = VOICERECO_ERRORCODE_BASE + 1;// AES加解密异常
	public static final int VOICERECO_ERRORCODE_BUILDPACK_IO = VOICERECO_ERRORCODE_BASE + 2;// 封装数据起异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_BUILDPACK_ENCODE = VOICERECO_ERRORCODE_BASE + 3;// 封装数据起异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_SENDRECV_ERROR = VOICERECO_ERRORCODE_BASE + 4;// 发送或接收网络请求、数据时发生网络IO异常（IOException）
	
	// 1010 获取服务器时间
	public static final int VOICERECO_ERRORCODE_GETSERVERTIME_RESPONSE_NULL = VOICERECO_ERRORCODE_BASE + 10;// 服务器或网络无数据（request，response，HttpEntity为null）
	public static final int VOICERECO_ERRORCODE_GETSERVERTIME_PARSE_RESPONSE_ERROR = VOICERECO_ERRORCODE_BASE + 11;// 解析返回数据异常（与网络无关）
	
	// 1020 启动语音识别session数据
	public static final int VOICERECO_ERRORCODE_STARTSESSION_RESPONSE_NULL = VOICERECO_ERRORCODE_BASE + 20;// 识别session异常：服务器或网络无数据（request，response，HttpEntity为null）
	public static final int VOICERECO_ERRORCODE_STARTSESSION_PARSE_RESPONSE_ERROR = VOICERECO_ERRORCODE_BASE + 21;// 识别session异常：解析session数据异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_STARTSESSION_SERVER_ERROR = VOICERECO_ERRORCODE_BASE + 22;// 启动语音识别session返回错误
	
	// 1030 识别语音数据
	public static final int VOICERECO_ERRORCODE_RECOBLOCK_RESPONSE_NULL = VOICERECO_ERRORCODE_BASE + 30;// 语音数据异常：服务器或网络无数据（request，response，HttpEntity为null）
	public static final int VOICERECO_ERRORCODE_RECOBLOCK_PARSE_RESPONSE_ERROR = VOICERECO_ERRORCODE_BASE + 31;// 语音数据异常：解析返回数据异常（与网络无关）
	/**
	 * 1032 = 1000 + 32. VoiceRecognizer.encodeBlock itself only logs encoder failures and sends
	 * null instead of reporting this code.
	 */
	public static final int VOICERECO_ERRORCODE_ENCODE_ERROR = VOICERECO_ERRORCODE_BASE + 32;// 语音压缩异常(Speex)
	
	// 1050 上传语音数据
	public static final int VOICERECO_ERRORCODE_DOSEND_ERROR = VOICERECO_ERRORCODE_BASE + 50;// 上传语音数据异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_DOSEND_OUTPUTSTREAM_NULL = VOICERECO_ERRORCODE_BASE + 51;// 上传语音数据异常：输出流为null（与网络无关）
	public static final int VOICERECO_ERRORCODE_DOSEND_BUILDPACK_NULL = VOICERECO_ERRORCODE_BASE + 52;// 上传语音数据异常：数据为null（与网络无关）
	
	// 1060 读取语音识别返回数据
	public static final int VOICERECO_ERRORCODE_RECEIVE_ERROR = VOICERECO_ERRORCODE_BASE + 60;// 获取语音识别返回数据异常：解析HttpEntity数据发生异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_RECEIVE_INPUTSTREAM_NULL = VOICERECO_ERRORCODE_BASE + 61; //获取语音识别返回数据异常：read为null（与网络无关）
	public static final int VOICERECO_ERRORCODE_RECEIVE_CONTENT_NULL = VOICERECO_ERRORCODE_BASE + 62;
	/**
	 * 1063 sits in the response-reading group but reports the same kind of condition as the other
	 * RESPONSE_NULL codes, with no server or network data.
	 */
	public static final int VOICERECO_ERRORCODE_RECEIVE_RESPONSE_NULL = VOICERECO_ERRORCODE_BASE + 63;// 语音数据异常：服务器或网络无数据（request，response，HttpEntity为null）
	public static final int VOICERECO_ERRORCODE_RECEIVE_TIMEOUT_ERROR = VOICERECO_ERRORCODE_BASE + 64;// 获取语音识别返回数据超时异常（与网络无关）
	
	// 1070 获取json的String解析json所需等等发生的异常
	public static final int VOICERECO_ERRORCODE_HTTP_GETJSONOBJECT_ERROR = VOICERECO_ERRORCODE_BASE + 70;// 获取json的String，获取json数据异常（与网络无关）
	public static final int VOICERECO_ERRORCODE_HTTP_PARSE_JSON_ERROR = VOICERECO_ERRORCODE_BASE + 71;// 获取json的String，解析json数据异常（与网络无关）
}
