// Stand-in for the paipai net framework's ByteStream (not served). Byte layout, big-endian:
// int and unsigned int 4 bytes, unsigned byte 1 byte, string a 4-byte byte count then its
// UTF-8 bytes, vector a 4-byte element count then each element as it serializes itself.
package com.paipai.util.io;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

public class ByteStream
{
	private byte[] buf;
	private int written;
	private int read;

	/** An empty stream to write into; it grows as needed. */
	public ByteStream(int capacity)
	{
		buf = new byte[Math.max(capacity, 16)];
	}

	/** A stream to read the first length bytes of data from. */
	public ByteStream(byte[] data, int length)
	{
		buf = data;
		written = length;
	}

	public int getWrittenLength()
	{
		return written;
	}

	public int getReadLength()
	{
		return read;
	}

	public byte[] toByteArray()
	{
		return Arrays.copyOf(buf, written);
	}

	private void put(long value, int bytes)
	{
		if (written + bytes > buf.length)
			buf = Arrays.copyOf(buf, Math.max(buf.length * 2, written + bytes));
		for (int i = bytes - 1; i >= 0; i--)
			buf[written++] = (byte) (value >>> (8 * i));
	}

	private long get(int bytes) throws EOFException
	{
		if (read + bytes > written)
			throw new EOFException("need " + bytes + " bytes at " + read + " of " + written);
		long value = 0;
		for (int i = 0; i < bytes; i++)
			value = (value << 8) | (buf[read++] & 0xFF);
		return value;
	}

	public void pushInt(int value)
	{
		put(value, 4);
	}

	public void pushUInt(long value)
	{
		put(value, 4);
	}

	public void pushUByte(int value)
	{
		put(value, 1);
	}

	public void pushString(String value)
	{
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		put(bytes.length, 4);
		for (byte b : bytes)
			put(b, 1);
	}

	/** Writes a String, an ICanSerializeObject or a Vector of them. */
	public void pushObject(Object value) throws Exception
	{
		if (value instanceof String)
			pushString((String) value);
		else if (value instanceof ICanSerializeObject)
			((ICanSerializeObject) value).serialize(this);
		else
		{
			Vector<?> v = (Vector<?>) value;
			put(v.size(), 4);
			for (Object o : v)
				pushObject(o);
		}
	}

	public int popInt() throws EOFException
	{
		return (int) get(4);
	}

	public long popUInt() throws EOFException
	{
		return get(4);
	}

	public short popUByte() throws EOFException
	{
		return (short) get(1);
	}

	public byte popByte() throws EOFException
	{
		return (byte) get(1);
	}

	public String popString() throws EOFException
	{
		int length = (int) get(4);
		if (length > written - read)
			throw new EOFException("string of " + length + " bytes at " + read + " of " + written);
		String s = new String(buf, read, length, StandardCharsets.UTF_8);
		read += length;
		return s;
	}

	public <T extends ICanSerializeObject> Vector<T> popVector(Class<T> type) throws Exception
	{
		long count = get(4);
		Vector<T> v = new Vector<T>();
		for (long i = 0; i < count; i++)
		{
			T item = type.getDeclaredConstructor().newInstance();
			item.unSerialize(this);
			v.add(item);
		}
		return v;
	}

	/** Bytes pushObject writes for value. */
	public static int getObjectSize(Object value)
	{
		if (value instanceof String)
			return 4 + ((String) value).getBytes(StandardCharsets.UTF_8).length;
		if (value instanceof ICanSerializeObject)
			return ((ICanSerializeObject) value).getSize();
		int size = 4;
		for (Object o : (Vector<?>) value)
			size += getObjectSize(o);
		return size;
	}
}
