/*
 * Checks ByteUtils' fixed-width string writer and its big-endian long, int and short writers, all
 * on one stream. It then checks ByteQueue through a 60000-byte write, partial reads, rewind and
 * clear.
 */
package com.tencent.qqpinyin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.qqpinyin.voicerecoapi.ByteQueue;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ByteUtilsTest {
	@Test
	public void writesBigEndianFieldsAndQueuesBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// "ab" padded to 4 gives a,b,0,0; "abc" cut to 2 gives a,b; null into 1 gives a single 0.
		// These are the first seven expected bytes.
		ByteUtils.writeStringToStream(out, "ab", 4);
		ByteUtils.writeStringToStream(out, "abc", 2);
		ByteUtils.writeStringToStream(out, null, 1);
		ByteUtils.writeLongToStream(out, 0x0102030405060708L);
		ByteUtils.writeIntToStream(out, 0x0A0B0C0D);
		ByteUtils.writeShortToStream(out, (short) 0x0E0F);
		assertArrayEquals(new byte[] { 'a', 'b', 0, 0, 'a', 'b', 0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15 }, out.toByteArray());

		// The queue starts with capacity 0 and still has to take 60000 bytes.
		ByteQueue queue = new ByteQueue(0);
		byte[] big = new byte[60000];
		big[59999] = 9;
		queue.write(big, 0, big.length);
		// Offset 1 and length 2 append only the bytes 2 and 3.
		queue.write(new byte[] { 1, 2, 3 }, 1, 2);
		byte[] dest = new byte[59999];
		assertEquals(59999, queue.read(dest));
		dest = new byte[5];
		// 60002 bytes were written and 59999 were read, so 3 remain: the last big byte 9, then 2
		// and 3. The rest of dest stays 0.
		assertEquals(3, queue.read(dest));
		assertArrayEquals(new byte[] { 9, 2, 3, 0, 0 }, dest);
		assertEquals(true, queue.isEmpty());
		// After rewind all 60002 bytes count as available again, so reading had not discarded
		// them; only clear empties the queue.
		queue.rewind();
		assertEquals(60002, queue.available());
		queue.clear();
		assertEquals(0, queue.read(dest));
	}
}
