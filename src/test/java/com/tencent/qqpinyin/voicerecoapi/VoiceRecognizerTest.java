/*
 * Runs VoiceRecognizer against a VoiceRecoServerStandIn whose answer words are the number of
 * blocks and bytes received, then the codec. The listener joins the words with spaces, so the
 * assertions can compare the traffic counters with what actually arrived. Other checks cover
 * refusal without a secret or with a wrong one, and cancel suppressing the callback. The test also
 * covers an uninitialized SpeexEncoder and a receive timeout against a socket that never answers.
 */
package com.tencent.qqpinyin.voicerecoapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.tencent.qqpinyin.voicesvc.VoiceRecoServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest {
	private final List<String> calls = new ArrayList<String>();
	private VoiceRecoServerStandIn server;
	private VoiceRecognizer recognizer;
	private final byte[] pcm = new byte[6400];

	@Before
	public void setUp() throws Exception {
		server = new VoiceRecoServerStandIn(0, "src", "secret");
		recognizer = new VoiceRecognizer(RuntimeEnvironment.getApplication());
		recognizer.setSource("src");
		recognizer.setSecret("secret");
		recognizer.setURL(server.getUrl());
		// A block size of 1000 is what the ceiling check in the first test divides by.
		recognizer.setBlockSize(1000);
		recognizer.setOnRecognizerListener(new VoiceRecoCallback() {
			public void onRecoResult(VoiceRecoResult result) {
				String text = "";
				for (VoiceRecoResult.Word w : result.sentences.get(0).groups.get(0).words) {
					text += w.text + " ";
				}
				calls.add(text.trim());
			}

			public void onRecoError(int errorCode, String message) {
				calls.add("error " + errorCode);
			}
		});
		for (int i = 0; i < pcm.length / 2; i++) {
			short v = (short) (8000 * Math.sin(i * 0.2));
			// Samples are stored low byte first, little-endian 16-bit PCM.
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	@Test
	public void recognizesEncodedBlocksCountsTrafficAndEncodesAgainAfterRelease() {
		assertEquals(VoiceRecognizerInterface.VOICERECO_START_SUCESS, recognizer.start());
		// A non-final call, then a final one: both buffers go into one session, and only the final
		// call produces the answer.
		recognizer.recoData(pcm, 0, pcm.length, false);
		recognizer.recoData(pcm, 0, pcm.length, true);
		String[] words = calls.get(0).split(" ");
		int blocks = Integer.parseInt(words[0]), bytes = Integer.parseInt(words[1]);
		assertEquals("speex", words[2]);
		assertTrue(bytes > 0 && bytes < pcm.length);
		// The block count is a ceiling: 2500 bytes gives (2500 + 999) / 1000 = 3 blocks. Below, 78
		// matches the server's header reads (32 + 32 + 8 + 4 + 2), and 6 is each block's length
		// int plus flag short, so the total would be 78 + 18 + 2500 = 2596.
		assertEquals((bytes + 999) / 1000, blocks);
		// header 78 bytes, each block 6 more
		assertEquals(78 + 6 * blocks + bytes, recognizer.getLastestUploadSize());
		// After one session the total and mobile counters are expected to equal the latest upload.
		assertEquals(recognizer.getLastestUploadSize(), recognizer.getTotalUploadSize());
		assertEquals(recognizer.getTotalUploadSize(), recognizer.getMobileUploadSize());
		assertTrue(recognizer.getLastestDownloadSize() > 0);

		recognizer.release();
		// Start must succeed after release, and the next answer must still name speex, so encoding
		// works again.
		assertEquals(VoiceRecognizerInterface.VOICERECO_START_SUCESS, recognizer.start());
		recognizer.recoData(pcm, 0, pcm.length, true);
		assertTrue(calls.get(1).endsWith(" speex"));
		// The total now covers two sessions and therefore exceeds the latest upload.
		assertTrue(recognizer.getTotalUploadSize() > recognizer.getLastestUploadSize());

		// This flag clears only the latest upload counter; the total keeps its value.
		recognizer.clearUpDownSize(VoiceRecognizer.VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW);
		assertEquals(0, recognizer.getLastestUploadSize());
		assertTrue(recognizer.getTotalUploadSize() > 0);
		// The no-argument clear also resets the download and mobile counters, so their sum is 0.
		recognizer.clearUpDownSize();
		assertEquals(0, recognizer.getTotalDownloadSize() + recognizer.getMobileUploadSize());
	}

	@Test
	public void refusesWithoutSourceOrSecretAndCancelsQuietly() throws Exception {
		VoiceRecognizer noSecret = new VoiceRecognizer(RuntimeEnvironment.getApplication());
		noSecret.setSource("src");
		// Without a secret, start fails at once with its own code, before any server contact.
		assertEquals(VoiceRecognizerInterface.VOICERECO_START_FAILED_NO_SOURCE_OR_SECRET, noSecret.start());

		recognizer.setSecret("wrong");
		recognizer.start();
		recognizer.recoData(pcm, 0, pcm.length, true);
		assertEquals("error " + VoiceRecognizerInterface.VOICERECO_ERRORCODE_STARTSESSION_SERVER_ERROR, calls.get(0));

		recognizer.setSecret("secret");
		recognizer.start();
		recognizer.recoData(pcm, 0, pcm.length, false);
		// Cancelling after a non-final block means the later final call gives no callback, so
		// calls keeps only the earlier error.
		recognizer.cancelReco();
		recognizer.recoData(pcm, 0, pcm.length, true);
		assertEquals(1, calls.size());

		try {
			// A SpeexEncoder that was never initialized is expected to throw its not-initialized
			// code and message.
			new SpeexEncoder().encode(pcm);
			fail();
		} catch (EncoderException e) {
			assertEquals(SpeexEncoder.SPEEXENCODER_ERROR_NOTINIT, e.getErrorCode());
			assertEquals("编码器未初始化", e.getErrorMessage());
		}
	}

	@Test
	public void reportsReceiveTimeout() throws Exception {
		// The socket accepts connections into its backlog but never reads or writes, so the
		// recognizer waits until its receive timeout fires.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		recognizer.setURL("http://127.0.0.1:" + silent.getLocalPort());
		recognizer.start();
		recognizer.recoData(pcm, 0, pcm.length, true);
		assertEquals("error " + VoiceRecognizerInterface.VOICERECO_ERRORCODE_RECEIVE_TIMEOUT_ERROR, calls.get(0));
		silent.close();
	}
}
