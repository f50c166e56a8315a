// Stand-in for the paipai net framework's ICanSerializeObject (not served): what ByteStream
// writes and reads as an object.
package com.paipai.util.io;

public interface ICanSerializeObject
{
	/** Writes the object; returns the stream's written length. */
	int serialize(ByteStream bs) throws Exception;

	/** Reads the object back; returns the stream's read length. */
	int unSerialize(ByteStream bs) throws Exception;

	/** Bytes serialize writes. */
	int getSize();
}
