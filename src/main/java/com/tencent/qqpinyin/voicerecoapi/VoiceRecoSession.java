package com.tencent.qqpinyin.voicerecoapi;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpinyin.net.NetConnection;
import com.tencent.qqpinyin.net.NetException;
import com.tencent.qqpinyin.util.ByteUtils;
import com.tencent.qqpinyin.util.TimingLog;

/**
 * 一次语音识别会话，由VoiceRecognizer.start创建<p/>
 * 协议(整数均为高字节在前)：第一次recoData时连接url(host:port)，发送会话头：source(32字节)、secret(32字节)、
 * QQ号(long)、采样率(int)、是否speex压缩(short)；服务器应答后，数据按blockSize分块发送：块长(int)、
 * 是否最后一块(short)、数据。服务器的应答均为长度(int)加UTF-8的JSON：会话应答{"ret":0}，ret非0为拒绝，
 * msg为原因；最后一块之后为识别结果{"sentences":[{"groups":[{"words":[{"text":..}]}]}]}。
 */
final class VoiceRecoSession implements VoiceRecognizerInterface
{
	private static final String TAG = "VoiceRecoSession";

	private final Context context;
	private final NetConnection conn = new NetConnection();
	private final ByteQueue queue = new ByteQueue(0);
	private VoiceRecoCallback callback;
	private long qq;
	private int samplesPerSec;
	private String source;
	private String secret;
	private String url;
	private int blockSize;
	private boolean encoded;
	private boolean opened;
	private boolean finished;
	private volatile boolean cancelled;
	private final AtomicBoolean closed = new AtomicBoolean(false);
	private long upSize;
	private long downSize;

	VoiceRecoSession(Context context)
	{
		this.context = context;
	}

	void setOnRecognizerListener(VoiceRecoCallback callback)
	{
		this.callback = callback;
	}

	void setQQNO(long qq)
	{
		this.qq = qq;
	}

	void setSamplesPerSec(int samplesPerSec)
	{
		this.samplesPerSec = samplesPerSec;
	}

	void setSource(String source)
	{
		this.source = source;
	}

	void setSecret(String secret)
	{
		this.secret = secret;
	}

	void setURL(String url)
	{
		this.url = url;
	}

	void setBlockSize(int blockSize)
	{
		this.blockSize = blockSize;
	}

	/**
	 * 会话在第一次recoData时才连接服务器，不在调用线程(常为UI线程)上访问网络
	 * 
	 * @param encoded 数据是否经speex压缩
	 */
	int start(boolean encoded)
	{
		this.encoded = encoded;
		return (url == null || blockSize <= 0) ? VOICERECO_START_FAILED : VOICERECO_START_SUCESS;
	}

	/**
	 * 收集数据，满blockSize即发送；最后一块发送后读取识别结果，回调onRecoResult，出错回调onRecoError
	 */
	synchronized void recoData(byte[] data, int offset, int len, boolean isFinalBlock)
	{
		if (cancelled || finished)
		{
			return;
		}

		queue.write(data, offset, len);
		try
		{
			if (!opened)
			{
				openSession();
			}
			while (queue.available() >= blockSize || (isFinalBlock && !finished))
			{
				byte[] block = new byte[Math.min(blockSize, queue.available())];
				queue.read(block);
				finished = isFinalBlock && queue.isEmpty();
				ByteArrayOutputStream pack = new ByteArrayOutputStream();
				ByteUtils.writeIntToStream(pack, block.length);
				ByteUtils.writeShortToStream(pack, (short) (finished ? 1 : 0));
				ByteUtils.writeByteArrayToStream(pack, block);
				send(pack);
			}
			if (finished)
			{
				VoiceRecoResult result = parseResult(receive(VOICERECO_ERRORCODE_RECEIVE_RESPONSE_NULL));
				close();
				TimingLog.stopTimer(TAG, "语音识别");
				if (callback != null && !cancelled)
				{
					callback.onRecoResult(result);
				}
			}
		}
		catch (VoiceException e)
		{
			finished = true;
			close();
			if (callback != null && !cancelled)
			{
				callback.onRecoError(e.getErrorCode(), e.getMessage());
			}
		}
	}

	/**
	 * 取消识别：断开连接，之后不再回调
	 */
	void cancelReco()
	{
		cancelled = true;
		close();
	}

	private void openSession() throws VoiceException
	{
		opened = true;
		TimingLog.startTimer(TAG);
		if (conn.setUrl("http://" + url) != 0)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_STARTSESSION_RESPONSE_NULL, "无法连接语音识别服务器");
		}

		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		ByteUtils.writeStringToStream(pack, source, 32);
		ByteUtils.writeStringToStream(pack, secret, 32);
		ByteUtils.writeLongToStream(pack, qq);
		ByteUtils.writeIntToStream(pack, samplesPerSec);
		ByteUtils.writeShortToStream(pack, (short) (encoded ? 1 : 0));
		send(pack);

		JSONObject reply;
		try
		{
			reply = new JSONObject(receive(VOICERECO_ERRORCODE_STARTSESSION_RESPONSE_NULL));
		}
		catch (JSONException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_STARTSESSION_PARSE_RESPONSE_ERROR, e.getMessage());
		}
		if (reply.optInt("ret", -1) != 0)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_STARTSESSION_SERVER_ERROR, reply.optString("msg"));
		}
	}

	private void send(ByteArrayOutputStream pack) throws VoiceException
	{
		try
		{
			OutputStream out = conn.getOutputStream();
			pack.writeTo(out);
			out.flush();
			upSize += pack.size();
		}
		catch (NetException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_DOSEND_OUTPUTSTREAM_NULL, "网络错误:" + e.getCode());
		}
		catch (IOException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_SENDRECV_ERROR, e.toString());
		}
	}

	/**
	 * 读取一个应答，连接关闭时以noDataCode报错
	 */
	private String receive(int noDataCode) throws VoiceException
	{
		try
		{
			DataInputStream in = new DataInputStream(conn.getInputStream());
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			downSize += 4 + body.length;
			return new String(body, "UTF-8");
		}
		catch (NetException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_RECEIVE_INPUTSTREAM_NULL, "网络错误:" + e.getCode());
		}
		catch (SocketTimeoutException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_RECEIVE_TIMEOUT_ERROR, "接收超时");
		}
		catch (EOFException e)
		{
			throw new VoiceException(noDataCode, "服务器无应答");
		}
		catch (IOException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_SENDRECV_ERROR, e.toString());
		}
	}

	private static VoiceRecoResult parseResult(String text) throws VoiceException
	{
		try
		{
			JSONObject json = new JSONObject(text);
			VoiceRecoResult result = new VoiceRecoResult();
			result.comment = json.optString("comment");
			result.confidence = json.optInt("confidence");
			result.sentences = new ArrayList<VoiceRecoResult.Sentence>();
			JSONArray sentences = json.getJSONArray("sentences");
			for (int i = 0; i < sentences.length(); i++)
			{
				JSONObject s = sentences.getJSONObject(i);
				VoiceRecoResult.Sentence sentence = result.new Sentence();
				sentence.comment = s.optString("comment");
				sentence.confidence = s.optInt("confidence");
				sentence.groups = new ArrayList<VoiceRecoResult.WordGroup>();
				JSONArray groups = s.getJSONArray("groups");
				for (int j = 0; j < groups.length(); j++)
				{
					JSONObject g = groups.getJSONObject(j);
					VoiceRecoResult.WordGroup group = result.new WordGroup();
					group.comment = g.optString("comment");
					group.confidence = g.optInt("confidence");
					group.words = new ArrayList<VoiceRecoResult.Word>();
					JSONArray words = g.getJSONArray("words");
					for (int k = 0; k < words.length(); k++)
					{
						JSONObject w = words.getJSONObject(k);
						VoiceRecoResult.Word word = result.new Word();
						word.text = w.optString("text");
						word.comment = w.optString("comment");
						word.confidence = w.optInt("confidence");
						group.words.add(word);
					}
					sentence.groups.add(group);
				}
				result.sentences.add(sentence);
			}
			return result;
		}
		catch (JSONException e)
		{
			throw new VoiceException(VOICERECO_ERRORCODE_HTTP_PARSE_JSON_ERROR, e.getMessage());
		}
	}

	/**
	 * 断开连接，并把本次收发的字节数记入QQInputVoice.xml的流量统计
	 */
	private void close()
	{
		conn.reset();
		if (context == null || !closed.compareAndSet(false, true))
		{
			return;
		}

		SharedPreferences prefs = context.getSharedPreferences(VoiceRecognizer.VOICERECO_PREF_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		add(prefs, editor, VoiceRecognizer.VOICERECO_PREF_TOTAL_UPLOAD_FLOW, upSize);
		add(prefs, editor, VoiceRecognizer.VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, downSize);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			add(prefs, editor, VoiceRecognizer.VOICERECO_PREF_MOBILE_UPLOAD_FLOW, upSize);
			add(prefs, editor, VoiceRecognizer.VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, downSize);
		}
		editor.putLong(VoiceRecognizer.VOICERECO_PREF_LASTEST_UPLOAD_FLOW, upSize);
		editor.putLong(VoiceRecognizer.VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, downSize);
		editor.commit();
	}

	private static void add(SharedPreferences prefs, SharedPreferences.Editor editor, String key, long size)
	{
		editor.putLong(key, prefs.getLong(key, 0) + size);
	}
}
