package com.qq.lottery.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SysUtil {
	private static final String TAG = "SysUtil";
	/** 应用在存储卡上的目录 */
	private static final String APP_DIR = "qqlottery";
	public static String UUID = null;
	public static String QUA = null;
	private static String currentNetwork = null;

	public static void initQ_UA(Context context) {
		QUA = "ADR_" + getPackName(context) + "_" + getVersion(context) + "_" + getChannelId(context)
				+ "/" + Build.VERSION.RELEASE + "&" + Build.MODEL;
	}

	/**
	 * 记录当前网络：wifi，或移动网络的接入点名（如 cmwap、cmnet）
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			currentNetwork = null;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
			currentNetwork = info.getExtraInfo().toLowerCase();
		} else {
			currentNetwork = info.getTypeName() == null ? null : info.getTypeName().toLowerCase();
		}
		return currentNetwork;
	}

	public static String getCurrentNetwork() {
		return currentNetwork;
	}

	/**
	 * 存储卡上的应用目录，没有存储卡时为 null
	 */
	public static File getQQBuyDirectoryOnSdcard() throws IOException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		return dir;
	}

	/**
	 * 应用目录下的子目录，已存在且可写或新建成功时返回，否则返回 null
	 */
	public static File genDirInSdcard(String fileSubPath) {
		try {
			File root = getQQBuyDirectoryOnSdcard();
			if (root == null) {
				return null;
			}
			File dir = new File(root, fileSubPath);
			if ((dir.exists() && dir.canWrite()) || (!dir.exists() && dir.mkdirs())) {
				return dir;
			}
		} catch (IOException e) {
			android.util.Log.w(TAG, e.getMessage(), e);
		}
		return null;
	}

	public static String getSysInfo() {
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
	}

	public static boolean isNetworkAvaliable(Context context) {
		ConnectivityManager connect = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect == null || connect.getAllNetworkInfo() == null) {
			return false;
		}
		for (NetworkInfo info : connect.getAllNetworkInfo()) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	public static String getPackName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 渠道号取自 manifest 的 meta-data "channel"，没有时为 "0"
	 */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get("channel") != null) {
				return String.valueOf(ai.metaData.get("channel"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "0";
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void shareImageWithText(Context context, File image, String text) {
		if (image == null) {
			shareText(context, text);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}

	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}
}
