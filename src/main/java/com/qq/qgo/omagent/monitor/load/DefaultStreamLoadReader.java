/*
 * Rebuilds call trees from lines of the form kind:class:method:time and merges trees that have the
 * same root method, returning one merged tree per distinct root. A stop line always ends the
 * innermost open call, whatever names it carries.
 */
package com.qq.qgo.omagent.monitor.load;

import com.qq.qgo.omagent.monitor.info.LoadChainNode;
import com.qq.qgo.omagent.monitor.info.LoadChainTree;
import com.qq.qgo.omagent.monitor.info.MergeLoadChainNode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultStreamLoadReader implements IStreamLoadReader{

	@Override
	public Collection<MergeLoadChainNode> read(InputStream is) {
		Map<String, MergeLoadChainNode> map = new HashMap<String, MergeLoadChainNode>();
		
		LoadChainTree currentTree = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while (null != (line = reader.readLine())) {
				String[] array = line.split(":");
				// Lines that do not split into exactly four fields are skipped.
				if (array.length == 4) {
					String className = array[1];
					String methodName = array[2];
					
					if (currentTree == null) {
						currentTree = new LoadChainTree();
					}
					
					// Any first field other than start counts as a stop.
					if ("start".equals(array[0])) {
						// Starts get time 0 and stops get the logged duration, so a stop line
						// ending in 500 gives that node a getTime of 500.
						currentTree.start(className, methodName, 0);
					} else {
						currentTree.stop(Long.parseLong(array[3]));
					}
					
					// A closed root completes one tree, which is merged under its root name; the
					// next line starts a new tree.
					if (currentTree.isFinish()) {
						LoadChainNode root = currentTree.getRoot();
						MergeLoadChainNode mlcn = map.get(root.getFullName());
						if (mlcn == null) {
							mlcn = new MergeLoadChainNode(root);
							map.put(root.getFullName(), mlcn);
						} else{
							mlcn.merge(root);
						}
						
						currentTree = null;
					}
				}
			}
		} catch (Throwable e) {
		}
		
		// Any read or parse failure ends the loop, so only the trees merged up to that point are
		// returned.
		return map.values();
	}

}
