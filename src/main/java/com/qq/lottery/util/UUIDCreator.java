/*
 * Produces a per-device UUID string and caches it both in a static field and in a file under an
 * SD-card directory. getDeviceUuid first tries the stored file, then derives a name-based UUID
 * from ANDROID_ID, then from the telephony device ID, and finally from system info plus a
 * nanosecond timer. Whatever it derives is written back to the file. readFile accepts the file
 * only when its first 48 bytes form a FileInfo header whose CRC check matches the bytes that
 * follow.
 */
package com.qq.lottery.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import oicq.wlogin_sdk.tools.MD5;

public class UUIDCreator {
	/**
	 * 这个是2.2sdk上的特定ANDROID ID 号码，先要把这个过滤
	 */
	private static final String ANDROID_2_2_MAGIC_NUM = "9774d56d682e549c";	
	/**
	 * Result shared by all callers; once set, it is returned without touching the file or system
	 * services again.
	 */
	private static UUID uuid = null;
	private static final String FILE_PATH = "device";
	private static final String FILE_NAME = "device_id.dat";
	
	/**
	 * 生成唯一标识符，UUID性质，并将其存储在存储卡中
	 * @param context
	 * @return String
	 */
	public static String getDeviceUuid(Context context) {
		if (uuid == null) {
			synchronized (UUIDCreator.class) {
				if (uuid == null) {
					// A valid stored ID wins over recomputation, so the value stays stable across
					// runs even if the time-based branch produced it.
					String deviceUuid = readFile(FILE_PATH, FILE_NAME);
					
					if (deviceUuid != null) {
						uuid = UUID.fromString(deviceUuid);
					} else {
						final String androidId = Settings.Secure.getString(
								context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						try {
							if (androidId != null
									&& !ANDROID_2_2_MAGIC_NUM
											.equals(androidId)) {
								// nameUUIDFromBytes is MD5-based and deterministic, so the same
								// ANDROID_ID always yields the same UUID.
								uuid = UUID.nameUUIDFromBytes(androidId
										.getBytes("utf8"));
							} else {
								final String deviceId = ((TelephonyManager) context
										.getSystemService(Context.TELEPHONY_SERVICE))
										.getDeviceId();
								// The telephony ID is used if present; otherwise system info is
								// joined with System.nanoTime(), which differs on each run, so
								// that UUID is repeatable only through the stored file.
								uuid = deviceId != null ? UUID
										.nameUUIDFromBytes(deviceId
												.getBytes("utf8")) : UUID
										.nameUUIDFromBytes((SysUtil
												.getSysInfo() + System.nanoTime())
												.getBytes());
							}
						} catch (UnsupportedEncodingException e) {
							
						}
						
						// uuid is still null here only if the UTF-8 lookup threw; in that case
						// nothing is written.
						if (uuid != null) {
							writeFile(FILE_PATH, FILE_NAME, uuid.toString().getBytes());
						}
					}
				}
			}
		}
		// The fallback is computed afresh from a nanosecond timestamp on each call and is never
		// cached, so repeated calls differ.
		return uuid != null ? uuid.toString() : MD5.toMD5(SysUtil
				.getSysInfo() + System.nanoTime());			
	}
	
	/**
	 * Returns the stored text, or null when the directory is unavailable, the read gives null, the
	 * file is shorter than 49 bytes, or the CRC does not match.
	 */
	private static String readFile(String dirPath, String fileName)
	{
		String ret = null;
		File dir = SysUtil.genDirInSdcard(dirPath);
		
		if (dir == null || !dir.isDirectory())
		{
			return ret;
		}
		byte[] array = FileUtil.read(dir.getAbsolutePath() + File.separator + fileName);
		// 文件头为48字节的FileInfo，其后为数据
		if (array != null && array.length >= 48 + 1)
		{
			byte[] arrayTmp = new byte[48];
			System.arraycopy(array, 0, arrayTmp, 0, 48);
			byte[] data = new byte[array.length - 48];
			System.arraycopy(array, 48, data, 0, data.length);
			FileInfo fileInfo = new FileInfo(arrayTmp);
			if (fileInfo.check(FileUtil.checkFileCRC(data))) {
				ret = new String(data);
			}
		}
		return ret;		
	}
	
	private static void writeFile(String dirPath, String fileName, byte[] content)
	{
		File dir = SysUtil.genDirInSdcard(dirPath);
		if (dir == null || !dir.isDirectory())
		{
			return;
		}
		
		// The header carries the content's CRC and the write time; readFile later recomputes the
		// CRC over the bytes after offset 48 to compare.
		FileInfo fileInfo = new FileInfo(FileUtil.checkFileCRC(content), System.currentTimeMillis());
		FileUtil.writeAddPre(dir.getAbsolutePath() + File.separator + fileName, fileInfo.toString().getBytes(), content);
	}
}
