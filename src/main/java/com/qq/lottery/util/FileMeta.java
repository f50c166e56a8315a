/*
 * Pairs a file with a last-access time, both public fields set once at construction.
 */
package com.qq.lottery.util;

import java.io.File;

/**
 * Function:文件数据
 */
public class FileMeta {
    public File f;
    public long lastAccessTime = 0;
    public FileMeta(File f,long lastAccessTime) {
        this.f = f;
        this.lastAccessTime = lastAccessTime;
    }
}
