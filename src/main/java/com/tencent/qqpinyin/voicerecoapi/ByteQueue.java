/*
 * Append-only byte buffer with a separate read cursor. write appends at writePos and grows the
 * backing array when needed, and read copies forward from readPos. Reading never frees space, so
 * rewind can replay every written byte, and only clear resets both cursors.
 */
package com.tencent.qqpinyin.voicerecoapi;

public final class ByteQueue
{
	private byte[] data = new byte[51200];
	private int readPos = 0;
	private int writePos;
	
	public ByteQueue(int initialSize)
	{
	}
	
	public void write(byte[] src, int off, int len)
	{
		if (src == null)
			return;
		
		if (off < 0 || off > src.length || len < 0 ||
		(off + len) < 0 || (off + len) > src.length)
		{
			throw new IndexOutOfBoundsException();
		}
		else if (len == 0)
		{
			return;
		}
		
		int newWritePos = writePos + len;
		if (newWritePos > data.length)
		{
			// The array doubles, or grows to the exact need if that is larger. Example: with 51200
			// bytes and writePos 51000, writing 500 gives max(102400, 51500) = 102400. Only the
			// bytes below writePos are copied over.
			int newSize = Math.max(data.length << 1, newWritePos);
			byte[] newData = new byte[newSize];
			System.arraycopy(data, 0, newData, 0, writePos);
			data = newData;
		}
		
		System.arraycopy(src, off, data, writePos, len);
		writePos = newWritePos;
	}
	
	public int read(byte[] dest)
	{
		// Returns the count copied, which is at most dest.length and at most available(). It
		// returns 0 for a null or empty dest, or when nothing is pending.
		int ret = 0;
		if (dest != null && dest.length > 0)
		{
			int len = dest.length;
			if (writePos - readPos < len)
			{
				len = writePos - readPos;
			}
			
			System.arraycopy(data, readPos, dest, 0, len);
			readPos += len;
			
			ret = len;
		}
		
		return ret;
	}
	
	public void clear()
	{
		readPos = writePos = 0;
	}
	
	public void rewind()
	{
		readPos = 0;
	}
	
	public int getWritePos()
	{
		return writePos;
	}

	public int getReadPos()
	{
		return readPos;
	}
	
	public boolean isEmpty()
	{
		return readPos == writePos;
	}
	
	public int available()
	{
		return (writePos - readPos);
	}
}
