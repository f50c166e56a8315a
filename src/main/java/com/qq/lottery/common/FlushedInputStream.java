package com.qq.lottery.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * skip 在网络流上可能少跳，这里一直跳到够数或流结束
 */
public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long total = 0;
		while (total < n) {
			long skipped = in.skip(n - total);
			if (skipped == 0) {
				if (read() < 0) {
					break;
				}
				skipped = 1;
			}
			total += skipped;
		}
		return total;
	}
}
