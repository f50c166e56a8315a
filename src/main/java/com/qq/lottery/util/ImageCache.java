/*
 * Fetches images over HTTP and keeps them as PNG files on external storage. genFilePath builds a
 * target path and creates its subdirectory under the base directory that SysUtil returns.
 * writeBitmapCache, readBitmapCache, isImageSaved and deleteBitmapCache then act on that path.
 * Every method is static and shares no state, so callers only need to get the path from
 * genFilePath before writing.
 */
package com.qq.lottery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCache {

	private static final String TAG = "ImageCache";

	/**
	 * Returns the decoded image only when the server answers 200 with a body. Any other status, an
	 * exception, or data BitmapFactory cannot decode yields null. The finally block closes the
	 * stream and disconnects on every path, including the early return.
	 */
	public static Bitmap downloadBitmapFromURL(String srcImgUrl) {
		Bitmap bitmap = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(srcImgUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Whatever HttpUtils.preProcessHttp sets on the connection must be applied before
			// getResponseCode, which sends the request. The connection it returns is the one
			// disconnected later.
			conn = HttpUtils.preProcessHttp(conn);
			int statusCode = conn.getResponseCode();
			if (statusCode == 200) {
				is = conn.getInputStream();
				if (is != null) {
					bitmap = BitmapFactory.decodeStream(is);
					return bitmap;
				}
			}
			android.util.Log.w(TAG, "Error " + statusCode + " while retrieving image from " + srcImgUrl);
		} catch (Exception e) {
			android.util.Log.w(TAG, "Error while retrieving image from " + srcImgUrl, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					android.util.Log.w(TAG, "Error while closing inputStream " + srcImgUrl, e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * Does nothing for an empty path, and the caller gets no result either way. A null bitmap or a
	 * write error is caught, and the file is deleted so a partial or empty file is not later
	 * reported by isImageSaved.
	 */
	public static void writeBitmapCache(String fullPath, Bitmap bitmap) {

		if (!StringUtils.isEmpty(fullPath)) {
			File imgFile = null;
			FileOutputStream fos = null;
			try {
				imgFile = new File(fullPath);
				if (!imgFile.exists()) {
					imgFile.createNewFile();
				}
				fos = new FileOutputStream(imgFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				android.util.Log.e(TAG, "cache file not found exception");
				if (imgFile != null) {
					imgFile.delete();
				}
			} catch (Exception e) {
				android.util.Log.e(TAG, "write bitmap cache failed with exception");
				if (imgFile != null) {
					imgFile.delete();
				}
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	public static Bitmap readBitmapCache(String fullPath) {
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(fullPath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			bitmap = BitmapFactory.decodeFile(fullPath, options);
		}
		return bitmap;
	}

	/**
	 * Decodes in two passes: the first reads only the stored size, and the second decodes with a
	 * sample size equal to the larger of the two integer ratios. Example: an 800x600 file with a
	 * 200x200 target gives ratios 4 and 3, so sample size 4 and about 200x150 pixels. dstWidth and
	 * dstHeight must be non-zero; a target larger than the image gives ratio 0, which the decoder
	 * treats as 1.
	 */
	public static Bitmap readBitmapCache(String fullPath, int dstWidth, int dstHeight) {
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(fullPath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fullPath, options);
			final int width = options.outWidth;
			final int height = options.outHeight;
			final int widthRatio = width / dstWidth;
			final int heightRatio = height / dstHeight;
			options.inJustDecodeBounds = false;
			options.inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
			options.inPurgeable = true;
			bitmap = BitmapFactory.decodeFile(fullPath, options);
		}
		return bitmap;
	}

	public static void deleteBitmapCache(String fullPath) {
		if (!StringUtils.isEmpty(fullPath)) {
			try {
				File localImgFile = new File(fullPath);
				if (localImgFile != null && localImgFile.exists() && localImgFile.isFile()) {
					localImgFile.delete();
				}
			} catch (Exception e) {
				android.util.Log.e(TAG, "cache file delete failed with exception");
			}
		}
	}

	public static boolean isImageSaved(String fullPath) {
		boolean ret = false;
		if (StringUtils.isEmpty(fullPath)) {
			ret = false;
		} else {
			File imgFile = new File(fullPath);
			if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Returns base/fileDstSubPath/fileName and creates the subdirectory as a side effect. It
	 * returns null when either argument is empty or the directory cannot be opened or made.
	 * Example: "img" and "a.png" give <base>/img/a.png.
	 */
	public static String genFilePath(String fileDstSubPath, String fileName) {
		String filePath = null;

		if (!StringUtils.isEmpty(fileDstSubPath) && !StringUtils.isEmpty(fileName)) {

			try {
				File fileSdcardPath = genDirInSdcard(fileDstSubPath);
				if (fileSdcardPath != null) {
					filePath = fileSdcardPath.getPath() + File.separator + fileName;
				}
			} catch (Exception e) {
				filePath = null;
				android.util.Log.w(TAG, e.getMessage(), e);
			}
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
			android.util.Log.w(TAG, e.getMessage(), e);
		}
		return null;
	}
}
