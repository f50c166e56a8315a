package com.tencent.qqpinyin.voicesvc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the voice recognition server (com.tencent.qqpinyin.voicerecoapi.VoiceRecoSession talks to it), which can't
 * be had. It listens on loopback and speaks the session's protocol: a header (source and secret, 32 bytes each, QQ number,
 * sample rate, Speex flag), then blocks (length, final flag, data); each answer is a length and UTF-8 JSON. It refuses a
 * session whose source or secret is missing or not the one it was given, and recognizes nothing: the sentence's words are
 * the counts of blocks and bytes it received and the codec named by the header.
 * Run: java -cp target/classes com.tencent.qqpinyin.voicesvc.VoiceRecoServerStandIn PORT SOURCE SECRET (URL http://127.0.0.1:PORT/).
 */
public class VoiceRecoServerStandIn implements Runnable {
	private final ServerSocket server;
	private final String source;
	private final String secret;

	public VoiceRecoServerStandIn(int port, String source, String secret) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.source = source;
		this.secret = secret;
		Thread t = new Thread(this, "voice-server");
		t.setDaemon(true);
		t.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getLocalPort() + "/";
	}

	public void close() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				new Thread(new Runnable() {
					public void run() {
						serve(s);
					}
				}).start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			String src = text(in, 32), sec = text(in, 32);
			in.readLong();
			in.readInt();
			boolean speex = in.readShort() == 1;
			if (src.isEmpty() || sec.isEmpty() || !src.equals(source) || !sec.equals(secret)) {
				answer(out, "{\"ret\":403,\"msg\":\"source or secret refused\"}");
				return;
			}
			answer(out, "{\"ret\":0}");
			int blocks = 0, bytes = 0;
			boolean last = false;
			while (!last) {
				byte[] block = new byte[in.readInt()];
				last = in.readShort() == 1;
				in.readFully(block);
				blocks++;
				bytes += block.length;
			}
			answer(out, "{\"ret\":0,\"comment\":\"stand-in\",\"confidence\":100,\"sentences\":[{\"confidence\":100,\"groups\":[{\"confidence\":100,\"words\":["
					+ word(String.valueOf(blocks), "blocks") + "," + word(String.valueOf(bytes), "bytes") + ","
					+ word(speex ? "speex" : "pcm", "codec") + "]}]}]}");
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static String text(DataInputStream in, int len) throws IOException {
		byte[] b = new byte[len];
		in.readFully(b);
		int n = 0;
		while (n < len && b[n] != 0) {
			n++;
		}
		return new String(b, 0, n, "ISO-8859-1");
	}

	private static String word(String text, String comment) {
		return "{\"text\":\"" + text + "\",\"comment\":\"" + comment + "\",\"confidence\":100}";
	}

	private static void answer(DataOutputStream out, String json) throws IOException {
		byte[] b = json.getBytes("UTF-8");
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		VoiceRecoServerStandIn server = new VoiceRecoServerStandIn(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("voice recognition stand-in at " + server.getUrl());
		Thread.currentThread().join();
	}
}
