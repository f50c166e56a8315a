// Stand-in for the paipai net framework's NetMessage (not served): a request or response
// that serializes through ByteStream and carries its command id.
package com.paipai.netframework.kernal;

import com.paipai.util.io.ICanSerializeObject;

public abstract class NetMessage implements ICanSerializeObject
{
	public abstract long getCmdId();
}
