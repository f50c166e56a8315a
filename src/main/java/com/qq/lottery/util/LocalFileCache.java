/*
 * Keeps downloaded bytes on external storage, one file per URL. Each file is named by the
 * getMD5Hex value of the URL and sits in cache/<getMD5Hex of host> under the base directory.
 * Readers treat the first 48 bytes as a FileInfo header, built by save from the payload's
 * checkFileCRC value and a last-modified string. They return data only when that check still
 * matches. clear prunes files by last access time and total size, and clearImmediately removes
 * everything.
 */
package com.qq.lottery.util;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalFileCache {
	
	private final static String tag = "LocalFileCache";
	public static final String MAGIC_NUM = "123~@*_#&%";
	private final static String CACHE_FILE_PATH_PRE = "cache";
	/**
	 * Measured in seconds and compared with the current time in seconds minus a file's last access
	 * time: 604800 seconds, or 7 days.
	 */
	public static long mustExpireTime = 7 * 24 * 3600; //7天(秒)
	public static long mustImageExipreCheckTime = 302400000L;
	/**
	 * 30 * 1024^3 = 32,212,254,720 bytes; the long literals keep the product from overflowing int.
	 */
	public static long mustDelSize =(30 * 1024l * 1024l *1024l); //30G
	/**
	 * Divisor for the share of kept files removed when the total is over mustDelSize; for example,
	 * 90 files gives 30.
	 */
	public static int threshold = 3; //clear大小为全目录/threshold
	
	private static String getFilePath(String url) {
		String filePath = null;
		if(StringUtils.isBlank(url)) return filePath;
		try {
			URI uri = new URI(url);
			String host = uri.getHost();
			if(host!=null){
				host = FileUtil.getMD5Hex(host);
			}
			if(host == null) host = CACHE_FILE_PATH_PRE;
			String path = CACHE_FILE_PATH_PRE+File.separator+host;
			File fileSdcardPath = genDirInSdcard(path);
			if(fileSdcardPath != null){
				filePath = fileSdcardPath.getPath() + File.separator + FileUtil.getMD5Hex(url);
			}
		} catch (URISyntaxException e) {
			filePath = null;
			android.util.Log.e(tag, "chageFilePath err",e);
		}
		
		
		return filePath;
	}
	
	private static File genDirInSdcard(String fileSubPath) {

		File fileSubSdcard = null;

		try {
			File fileSdcard = SysUtil.getQQBuyDirectoryOnSdcard();
			if (fileSdcard != null) {
				fileSubSdcard = new File(fileSdcard.getPath() + File.separator + fileSubPath);

				/*---------------------------------------------------*/
				/*              open or create SD directory          */
				/*---------------------------------------------------*/
				if ((fileSubSdcard.exists() && fileSubSdcard.canWrite()) || (!fileSubSdcard.exists() && fileSubSdcard.mkdirs())) {
					return fileSubSdcard;
				} else {
					return null;
				}
			}
		} catch (IOException e) {
			android.util.Log.e(tag, e.getMessage(), e);
		}
		return null;
	}
	
	
	/**
	 * Returns false for a blank URL or an empty payload. The header is written first and get
	 * splits at byte 48, so FileInfo.toString must produce exactly 48 bytes for the entry to read
	 * back.
	 */
	public static boolean save(String url,byte [] output,String lastModifyTime){
		boolean ret=false;
		if(StringUtils.isBlank(url) || output == null || output.length<1){
			return ret;
		}
		String fullPath = getFilePath(url);
		if(fullPath != null){
			FileInfo fileInfo = new FileInfo(FileUtil.checkFileCRC(output), lastModifyTime);
			ret = FileUtil.writeAddPre(fullPath,fileInfo.toString().getBytes(),output);
		}
		return ret;
	}
	
	
	
	/**
	 * Never returns null. A missing, short or check-failing file gives isHasData false and null
	 * data, and keeps the default lastModifyTime. Example: a 148-byte file yields a 48-byte header
	 * and 100 bytes of data.
	 */
	public static LocalFileCacheInfo get(String url){
		LocalFileCacheInfo ret = new LocalFileCacheInfo();
		if(StringUtils.isBlank(url)){
			return ret;
		}
		String fullPath = getFilePath(url);
		if(fullPath != null){
			byte [] array = FileUtil.read(fullPath);
			// 前48字节为文件头
			if(array != null && array.length>=48){
				byte [] arrayTmp = new byte[48];
				System.arraycopy(array, 0, arrayTmp, 0, arrayTmp.length);
				ret.data = new byte[array.length - 48];
				System.arraycopy(array, 48, ret.data, 0, ret.data.length);
				FileInfo fileInfo = new FileInfo(arrayTmp);
				if(fileInfo.check(FileUtil.checkFileCRC(ret.data))){
					ret.isHasData = true;
					ret.lastModifyTime = fileInfo.getLastModifyTime();
				}else{
					ret.isHasData = false;
					ret.data=null;
				}
			}
		}
		return ret;
	
	}
	
	
	/**
	 * Makes the same checks as get, but returns the payload as a String in the platform default
	 * charset, or an empty string on any failure.
	 */
	public static String getJsonStr(String url){
		String ret = "";
		if(StringUtils.isBlank(url)){
			return ret;
		}
		String fullPath = getFilePath(url);
		if(fullPath != null){
			byte [] array = FileUtil.read(fullPath);
			if(array != null && array.length>=48){
				byte [] arrayTmp = new byte[48];
				System.arraycopy(array, 0, arrayTmp, 0, arrayTmp.length);
				byte[] data= new byte[array.length - 48];
				System.arraycopy(array, 48, data, 0, data.length);
				FileInfo fileInfo = new FileInfo(arrayTmp);
				if(fileInfo.check(FileUtil.checkFileCRC(data))){
					ret = new String(data);
				}
			}
		}
		return ret;
	}
	
	
	public static boolean delete(String url){
		
		boolean ret = false;
		
		if(StringUtils.isBlank(url)){
			return ret;
		}
		String fullPath = getFilePath(url);
		if(fullPath != null){
			File f = new File(fullPath);
			ret = deleteFile(f);
		}
		
		return ret;
		
	}
	
	
	public static void clearImmediately(){
		android.util.Log.d(tag, "clearImmediately start");
		File file = genDirInSdcard(CACHE_FILE_PATH_PRE);
		if(file!=null&&file.exists()&&file.isDirectory()){
			boolean isRemoveAll = true;
			List<FileMeta> fileMetas = new ArrayList<FileMeta>();
			long clearSize = deleteDirectory(file, isRemoveAll, fileMetas);
			
			android.util.Log.d(tag, "clearImmediately over clearSize:"+clearSize);
		}
	}
	
	
	/**
	 * Walks dirFile recursively and returns the total size of the files it keeps. With isRemoveAll
	 * every file is deleted, so the result is 0. Otherwise, files unused for more than
	 * mustExpireTime are deleted and the rest are added to fileMetas with their access time. A
	 * directory whose kept size is 0 is then deleted, which File.delete only manages if the
	 * directory is empty.
	 */
	public static long deleteDirectory(File dirFile,boolean isRemoveAll,List<FileMeta> fileMetas)
    {	
        long fullFileSize=0;

        if (!dirFile.exists() || !dirFile.isDirectory()) 
        {	
            return 0;	
        }
       
        File[] files = dirFile.listFiles();        

    	for (int i = 0; i < files.length; i++) {	
            if (files[i].isFile()) 
            {
            	if(!isRemoveAll){
            		long flt = CFileApi.getLastAccessTime(files[i].getAbsolutePath());
                	// Example: with now at 1,000,000 s and last access at 300,000 s, the
                	// difference is 700,000, above 604,800, so the file is deleted.
                	long expire = System.currentTimeMillis()/1000-flt;
                	if(expire>mustExpireTime){
                		android.util.Log.d(tag, "deleteFile "+files[i].getAbsolutePath()+" expireTime:"+expire );
                		deleteFile(files[i]);
                	}else{
                		fileMetas.add(new FileMeta(files[i],flt));
                		fullFileSize +=files[i].length();
                	}
            	}else{
            		android.util.Log.d(tag, "deleteFile "+files[i].getAbsolutePath()+" removeAll");
            		deleteFile(files[i]);
            		
            	}
            } else if (files[i].isDirectory()) 
            {
                fullFileSize+= deleteDirectory(files[i],isRemoveAll,fileMetas);	
            }
        }
    	if(fullFileSize==0){
    		dirFile.delete();
    	}
        return fullFileSize;
    }
	

	
	/**
	 * Returns true whenever a regular file existed, even if delete itself failed.
	 */
	public static boolean deleteFile(File file)
    {	
		boolean flag = false;
        if (file.isFile() && file.exists()) 
        {	
             android.util.Log.d(tag, "deleteFile "+file.getAbsolutePath()+" last:"+file.lastModified());
             file.delete();
             flag = true;
        }
        return  flag;	
    }
	

	

	/**
	 * Runs in three stages. First it drops expired files. If the rest exceed mustDelSize, it
	 * deletes the fileMetas.size()/threshold least recently accessed files and subtracts their
	 * sizes. If the total is still over, it deletes everything. Example: 90 kept files totalling
	 * 32 GiB lose their 30 oldest.
	 */
	public static void clear(){
		android.util.Log.d(tag, "clear start");
		
		File file = genDirInSdcard(CACHE_FILE_PATH_PRE);
		if(file!=null&&file.exists()&&file.isDirectory()){
			boolean isRemoveAll = false;
			List<FileMeta> fileMetas = new ArrayList<FileMeta>();
			long clearSize = deleteDirectory(file, isRemoveAll, fileMetas);
			android.util.Log.d(tag, "clear before:"+clearSize);
			if(clearSize>mustDelSize){
				//超过上限时按访问时间先后清除 1/threshold 的文件
				int clearTotalSize = fileMetas.size()/threshold;
				Collections.sort(fileMetas, new Comparator<FileMeta>() {
					@Override
					public int compare(FileMeta object1, FileMeta object2) {
						return (int)(object1.lastAccessTime - object2.lastAccessTime);
					}		
				});
				android.util.Log.d(tag, "clear again "+clearTotalSize+" all:"+fileMetas.size());
				for (int i = 0; i < clearTotalSize; i++) {
					File fileMeta = fileMetas.get(i).f;
					long size = fileMeta.length();
					if(deleteFile(fileMeta)){
						clearSize-=size;
					}
				}
				android.util.Log.d(tag, "clear again over "+clearTotalSize+" size:"+clearSize);
			}
			
			if(clearSize>mustDelSize){
				android.util.Log.d(tag, "clear all "+clearSize);
				clearSize = deleteDirectory(file, true, fileMetas);
			}	
			android.util.Log.d(tag, "clear over clearSize:"+clearSize);
		}
	}

}
