/*
 * Static helpers for hashing data, for reading and writing text, bytes and serialized objects, and
 * for appending to files. Most catch their own exceptions, log them through android.util.Log and
 * signal failure with null, an empty string or false instead of throwing. closeStream closes a
 * stream quietly and is called from finally blocks, so streams close on both the success and the
 * failure path.
 */
package com.qq.lottery.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * Function:文件操作类
 */
public class FileUtil {
    private static final String tag = "FileUtil";
    private final static int IO_BUFFER_SIZE = 1024;
    
    /**
     * Reads the MD5 digest as a signed big-endian BigInteger, drops the sign with abs and prints
     * it in base 36. A digest whose first byte is 0x80 or above is negative before abs, so the
     * output never has a minus sign.
     */
    public static String getMD5Hex(String key) {
        byte[] md5 = getMD5(key.getBytes());
        return new BigInteger(md5).abs().toString(36);
    }
    
    /**
     * Returns the 16-byte MD5 digest, or null if the MD5 algorithm isn't available.
     */
    public static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            android.util.Log.e(tag, "getMD5", e);
        }
        return hash;
    }

    /**
     * Lines are joined with no separator, so a file holding "a", a newline, then "b" reads back as
     * "ab". Any failure, including a missing file, returns "".
     */
    public static String readStr(String filePath) {
        StringBuffer sb = new StringBuffer("");  
        String Line;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {  
            isr = new InputStreamReader(new FileInputStream(filePath),"utf-8");
            br = new BufferedReader(isr);
            Line = br.readLine();  
            if (Line != null) {
                sb.append(Line);  
            }
            while ((Line = br.readLine()) != null) {  
                sb.append(Line);  
            }  
        } catch (Exception e) {  
           return "";  
        } finally {
            closeStream(br);
            closeStream(isr);
        }  
        return sb.toString();  
    }
    
    /**
     * Opening a FileOutputStream without append truncates the file, so this replaces the old
     * contents in UTF-8; a failure is only logged.
     */
    public static void writeStr(String filePath, String s) {
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(filePath),"utf-8")));
            pw.write(s);
            pw.flush();
        } catch (Exception e) {
            android.util.Log.e(tag, "write", e);
        } finally {
            closeStream(pw);
        }
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1 and closes neither stream, which stays the
     * caller's job.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    
    /**
     * Returns null if the path is missing, isn't a regular file or can't be read; an empty file
     * gives an empty array.
     */
    public static byte[] read(String filePath) {
        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        
        try {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                is = new FileInputStream(f);
                copy(is, baos);
                result = baos.toByteArray();
            }
        } catch (IOException e) {
            android.util.Log.e(tag,"closeStream", e);
        } finally {
            closeStream(is);
        }
        return result;
    }
    
    /**
     * Replaces any old contents. If createNewFile fails the error is only logged, and opening the
     * stream decides the result; true comes back only after both write and close succeed.
     */
    public static boolean write(String filePath, byte[] b) {
        boolean ok = false;
        File f = new File(filePath);
        OutputStream out = null;
        try {
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    android.util.Log.e(tag, "write", e);
                }
            }
            out = new FileOutputStream(f);
            out.write(b);
            out.close();
            ok = true;
        } catch (Exception e) {
            android.util.Log.e(tag, "write", e);
        } finally {
            closeStream(out);
        }
        return ok;
    }
    
    /**
     * Writes pre and then b as one new file body, replacing old contents; a null array or I/O
     * error makes it return false.
     */
    public static boolean writeAddPre(String filePath, byte[] pre, byte[] b) {
        boolean ok = false;
        File f = new File(filePath);
        OutputStream out = null;
        try {
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    android.util.Log.e(tag, "write", e);
                }
            }
            out = new FileOutputStream(f);
            out.write(pre);
            out.write(b);
            out.close();
            ok = true;
        } catch (Exception e) {
            android.util.Log.e(tag, "write", e);
        } finally {
            closeStream(out);
        }
        return ok;
    }
    
    /**
     * CRC32 of the whole array as a long, always in the range 0 to 2^32 - 1.
     */
    public static long checkFileCRC(byte[] b) {
        CRC32 crc32 = new CRC32();
        crc32.update(b);
        return crc32.getValue();
    }
    
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                android.util.Log.e(tag, "closeStream", e);
            }
        }
    }
    /**
     * path and fileName are joined with no separator, so path must end with one, for example
     * "dir/" + "obj.dat". A non-Serializable obj makes writeObject throw, which is logged and
     * returns false.
     */
    public static boolean writeObject(String path,String fileName,Object obj) {  
        boolean succeed = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {  
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            File objFile = new File(path+fileName);
            if (!objFile.exists()) {
                objFile.createNewFile();
            }
            fos = new FileOutputStream(path+fileName);  
            oos = new ObjectOutputStream(fos);  
            oos.writeObject(obj);  
            oos.flush();  
            succeed = true;
        } catch (Exception e) {  
          android.util.Log.e(tag, "writeObject", e);  
        } finally {
            closeStream(oos);
            closeStream(fos);
        }
        return succeed;
    }
    
    /**
     * Returns null if the file is missing, can't be read or holds a class that can't be loaded.
     */
    public static Object readObject(String path) {  
        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File f = new File(path);
            if (!f.exists()) {
                return null;
            }
            fis = new FileInputStream(path);  
            ois = new ObjectInputStream(fis);  
            obj = ois.readObject();  
            
        } catch (Exception e) {  
            android.util.Log.e(tag, "writeObject", e);
        } finally {
            closeStream(ois);
            closeStream(fis);
        }
        return obj;  
    }
    /**
     * FileWriter in append mode adds content after the existing data using the platform default
     * charset, unlike writeStr's UTF-8; errors are printed, not thrown.
     */
    public static void appendStr(String fileName, String content) {  
        FileWriter writer = null;
        try {  
            File f = new File(fileName);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    android.util.Log.e(tag, "write", e);
                }
            }
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件  
            writer = new FileWriter(fileName, true);  
            writer.write(content);  
            writer.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            closeStream(writer);
        }  
    } 
    
}
