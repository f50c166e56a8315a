package com.qq.qgo.omagent.monitor.load;

import com.qq.qgo.omagent.monitor.info.MergeLoadChainNode;

import java.io.InputStream;
import java.util.Collection;

public interface IStreamLoadReader {

	/**
	 * Returns one merged node per distinct root call found in the stream.
	 */
	public Collection<MergeLoadChainNode> read(InputStream is);
}
