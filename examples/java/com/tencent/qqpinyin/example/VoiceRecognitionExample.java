package com.tencent.qqpinyin.example;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;

import com.tencent.qqpinyin.voicerecoapi.VoiceRecoCallback;
import com.tencent.qqpinyin.voicerecoapi.VoiceRecoResult;
import com.tencent.qqpinyin.voicerecoapi.VoiceRecognizer;
import com.tencent.qqpinyin.voicerecoapi.VoiceRecognizerInterface;

/**
 * A host's part in voice recognition: a 16 kHz, 16-bit, mono PCM WAV file read, the samples handed
 * to a VoiceRecognizer in blocks, the last one marked final, and the result's words printed one a
 * line, or "error CODE MESSAGE". Needs the native library "voice" (-Djava.library.path=target/native).
 */
public class VoiceRecognitionExample
{
	private static final int WAV_HEADER = 44;
	/** 0.2 s of 16 kHz 16-bit samples: ten Speex frames */
	private static final int BLOCK = 6400;

	public static void main(String[] args) throws Exception
	{
		if (args.length < 4)
		{
			System.out.println("usage: VoiceRecognitionExample <server url> <source> <secret> <wav file>");
			return;
		}
		File wav = new File(args[3]);
		byte[] pcm = new byte[(int) wav.length() - WAV_HEADER];
		DataInputStream in = new DataInputStream(new FileInputStream(wav));
		in.skipBytes(WAV_HEADER);
		in.readFully(pcm);
		in.close();

		final CountDownLatch done = new CountDownLatch(1);
		// no Context outside Android: the traffic counters are not stored
		VoiceRecognizer recognizer = new VoiceRecognizer(null);
		recognizer.setURL(args[0]);
		recognizer.setSource(args[1]);
		recognizer.setSecret(args[2]);
		recognizer.setSamplesPerSec(VoiceRecognizer.SAMPLES_PER_SEC_16K);
		recognizer.setOnRecognizerListener(new VoiceRecoCallback()
		{
			public void onRecoResult(VoiceRecoResult result)
			{
				for (VoiceRecoResult.Sentence sentence : result.sentences)
				{
					for (VoiceRecoResult.WordGroup group : sentence.groups)
					{
						for (VoiceRecoResult.Word word : group.words)
						{
							System.out.println(word.text);
						}
					}
				}
				done.countDown();
			}

			public void onRecoError(int errorCode, String message)
			{
				System.out.println("error " + errorCode + " " + message);
				done.countDown();
			}
		});

		int ret = recognizer.start();
		if (ret != VoiceRecognizerInterface.VOICERECO_START_SUCESS)
		{
			System.out.println("error " + ret + " start failed");
			return;
		}
		int off = 0;
		do
		{
			int len = Math.min(BLOCK, pcm.length - off);
			recognizer.recoData(pcm, off, len, off + len == pcm.length);
			off += len;
		} while (off < pcm.length);
		done.await();
		recognizer.release();
	}
}
