/*
 * Writes fixed-width big-endian fields to an OutputStream: strings as one byte per char, padded or
 * cut to a length, and long, int and short values as 8, 4 and 2 bytes. Every write goes through
 * writeByteToStream or writeByteArrayToStream, which print and swallow IOException, so callers
 * never learn that a write failed.
 */
package com.tencent.qqpinyin.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

public class ByteUtils {
	/**
	 * Each char keeps only its low 8 bits, and the output is exactly len bytes. For example, "ab"
	 * with len 4 writes a, b, 0, 0; "abcdef" with len 3 writes a, b, c; null or empty writes len
	 * zero bytes.
	 */
	public static void writeStringToStream(OutputStream os, String str, int len) {
		if (!TextUtils.isEmpty(str)) {
			char[] values = str.toCharArray();
			int nLen = values.length;
			if (nLen <= len) {
				for (int i = 0; i < nLen; ++i) {
					writeByteToStream(os, (byte) values[i]);
				}

				if (nLen < len) {
					byte[] bytes = new byte[len - nLen];
					writeByteArrayToStream(os, bytes);
				}
			} else {
				for (int i = 0; i < len; ++i) {
					writeByteToStream(os, (byte) values[i]);
				}
			}
		} else {
			// 字符串为空,则添加len个0
			byte[] bytes = new byte[len];
			writeByteArrayToStream(os, bytes);
		}
	}

	public static void writeLongToStream(OutputStream os, long value) {
		long tmp = 0;

		// first byte
		tmp = value;
		// Bytes go out from most to least significant. For example, 0x0102 writes six zero bytes,
		// then 01 and 02.
		tmp = tmp >> 56 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// second byte
		tmp = value;
		tmp = tmp >> 48 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// third byte
		tmp = value;
		tmp = tmp >> 40 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// fourth byte
		tmp = value;
		tmp = tmp >> 32 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// fifth byte
		tmp = value;
		tmp = tmp >> 24 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// sixth byte
		tmp = value;
		tmp = tmp >> 16 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// seventh byte
		tmp = value;
		tmp = tmp >> 8 & 0x0FF;
		writeByteToStream(os, (byte) tmp);

		// low byte
		writeByteToStream(os, (byte) (value & 0x0FF));

	}

	public static void writeIntToStream(OutputStream os, int value) {

		// first byte
		writeByteToStream(os, (byte) (value >>> 24));
		// second byte
		writeByteToStream(os, (byte) (value >> 16));
		// third byte
		writeByteToStream(os, (byte) (value >> 8));
		// fourth byte
		writeByteToStream(os, (byte) value);

	}

	public static void writeShortToStream(OutputStream os, short value) {

		// first high byte
		writeByteToStream(os, (byte) (value >> 8));
		// low byte
		writeByteToStream(os, (byte) value);
	}

	public static void writeByteToStream(OutputStream os, byte value) {
		try {
			os.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeByteArrayToStream(OutputStream os, byte[] bytes) {
		try {
			os.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
