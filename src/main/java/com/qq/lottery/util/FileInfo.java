/*
 * Holds a content CRC32, a last-modified time in milliseconds and a check value: the CRC32 of the
 * time, a fixed separator and the CRC32 written as text. Both value constructors compute check at
 * once. toString writes the three longs as hex, the byte-array constructor reads them back, and
 * check(long) then confirms that nothing has changed.
 */
package com.qq.lottery.util;

import java.io.Serializable;

/**
 * Function:正文内容文件类(减小文件大小，效验，防改文件)
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**crc32校验位*/
    private long crc32 = 0;
    /**最后修改时间*/
    private long lastModifyTime = 0;
    /**本文件校验位*/
    private long check = 0;
    
    public FileInfo(long crc32,String lastModifyTime) {
        this.crc32 = crc32;
        this.lastModifyTime = DateFormatUtil.CST2L(lastModifyTime);
        initCheck();
    }
    
    public FileInfo(long crc32,long lastModifyTime) {
        this.crc32 = crc32;
        this.lastModifyTime = lastModifyTime;
        initCheck();
    }
    public long initCheck() {
        StringBuilder sb = new StringBuilder();
        sb.append(lastModifyTime).append("123~@*_#&%").append(crc32);
        check = FileUtil.checkFileCRC(sb.toString().getBytes());
        return check;
    }
    
    /**
     * True only if the stored check still matches one recomputed from the current fields and the
     * given crc equals the stored one.
     */
    public boolean check(long crc) {
        long t1 = FileUtil.checkFileCRC((lastModifyTime + "123~@*_#&%" + crc32).getBytes()) ;
        if(t1 == check && crc == crc32) {
            return true;
        }
        return false;
    }
    
    public String getLastModifyTime() {
        return DateFormatUtil.L2CST(lastModifyTime);
    }
    
    public long getLastTime() {
        return lastModifyTime;
    }
    public String toString() {
        return DateFormatUtil.Long2HexStr(crc32) + DateFormatUtil.Long2HexStr(lastModifyTime) + DateFormatUtil.Long2HexStr(check);
    }
    
    /**
     * Reads three 16-byte hex fields in toString's order: crc32, time, then check. Null or fewer
     * than 48 bytes leaves all three at 0, and any bytes past 48 are ignored.
     */
    public FileInfo(byte[] str) {
        if(str == null || str.length < 3*16) {
            return;
        }
        byte[] crcs = new byte[16];
        System.arraycopy(str, 0, crcs, 0, crcs.length);
        crc32 = DateFormatUtil.hexStr2Long(new String(crcs));
        System.arraycopy(str, crcs.length, crcs, 0, crcs.length);
        lastModifyTime = DateFormatUtil.hexStr2Long(new String(crcs));
        System.arraycopy(str, crcs.length*2, crcs, 0, crcs.length);
        check = DateFormatUtil.hexStr2Long(new String(crcs));
    }
}
