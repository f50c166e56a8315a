/*
 * Asks a server whether a newer app version exists, then downloads and installs the update
 * package. checkUpdate collects device and version details into nine string arguments and runs an
 * UpdateTask. That task builds a query URL, parses the JSON reply into an UpdateInfo, saves a
 * successful result with writeToSP and hands every non-null result to a CheckListener. downloadApk
 * keeps one DownloadThread in a static field; the thread streams the package into the update
 * folder, shows percentage progress in a notification, and on success starts the installer for the
 * same path generateApkPath builds. readFromSP, getUninstallApkInfo and checkHasUninstallApk let
 * callers compare saved info with a package already on disk.
 */
package com.qq.lottery.common;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.base.BaseActivity;
import com.qq.lottery.util.App;
import com.qq.lottery.util.HttpUtils;
import com.qq.lottery.util.SysUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class UpdateChecker {
	
	/**
	 * Runs the version query off the UI thread. Its constructor is private, so checkUpdate is the
	 * only way to get one, and it also supplies the argument array doInBackground expects.
	 */
	public static class UpdateTask extends AsyncTask<String, Void, UpdateInfo>{
		private BaseActivity act = null;
		private CheckListener listener;
		/**
		 * Controls both showing the progress dialog in onPreExecute and dismissing it in
		 * onPostExecute, so the two stay paired.
		 */
		private boolean showDialog = true;
		private DialogInterface.OnCancelListener cancelListener;
		
		private UpdateTask(BaseActivity activity, CheckListener listener, boolean showDialog) {
			super();
			this.listener = listener;
			this.act = activity;
			this.showDialog = showDialog;
			// Cancelling the progress dialog cancels this task. The isCancelled checks in
			// doInBackground then return null, and AsyncTask routes the end to onCancelled instead
			// of onPostExecute, so the listener is not called.
			cancelListener = new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled())
						UpdateTask.this.cancel(true);
				}
			};
		}
		
		@Override
		protected void onPreExecute() {
			if (!SysUtil.isNetworkAvaliable(act)) {
				// For a MainActivity the toast appears only after its update-checked flag is set;
				// any other activity always gets the toast.
				if (!(act instanceof MainActivity) || ((act instanceof MainActivity) && ((MainActivity) act).issUpdateChecked())){
					act.showNetworkUnavailableToast(Constant.TOAST_NORMAL_LONG);
				}
				// Marks the task cancelled, so onPostExecute and the listener are never reached
				// for this run.
				cancel(true);
			} else {
				if (showDialog) {
					try {
						// A failure to show the dialog is only logged, and the check still goes
						// ahead without it.
						act.showProgressDialog(cancelListener, true);
					} catch (Exception e) {
						Log.d(TAG,e.getMessage(), e);
					}
				}
			}
		}

		@Override
		protected UpdateInfo doInBackground(String... args) {
			StringBuilder urlBuilder = null;
			URL url = null;
			HttpURLConnection conn = null;
			InputStream ins = null;
			StringBuilder sb = null;
			UpdateInfo info = null;
			JSONObject data;
			JSONObject result;
			BufferedReader reader = null;
			boolean isStop = false;
			String line = null;
			try {
				urlBuilder = new StringBuilder();
				
				// The application context must be App. If it is not, the cast throws and the catch
				// below turns the run into result -1.
				Env env = ((App) act.getApplicationContext()).getEnv();
				urlBuilder.append(env.getServerUrl()).append(URL);
				
				// getDeviceId can return null, in which case an empty imei is sent.
				if(args[0] != null)
					urlBuilder.append("?imei=").append(URLEncoder.encode(args[0], "UTF-8"));
				else
					urlBuilder.append("?imei=").append("");
				urlBuilder.append("&dev=").append(URLEncoder.encode(args[1], "UTF-8"));
				urlBuilder.append("&rom=").append(URLEncoder.encode(args[2], "UTF-8"));
				urlBuilder.append("&ver=").append(URLEncoder.encode(args[3], "UTF-8"));
				
				// Only the first four values are URL-encoded. The five extras, the fixed id and tp
				// values, and the channel id are appended as they are. With params null the query
				// carries "&uk=&mk=&pgid=&pv=&ptag=".
				urlBuilder.append("&uk=").append(args[4]);
				urlBuilder.append("&mk=").append(args[5]);
				urlBuilder.append("&pgid=").append(args[6]);
				urlBuilder.append("&pv=").append(args[7]);
				urlBuilder.append("&ptag=").append(args[8]);
				urlBuilder.append("&id=").append("1");
				urlBuilder.append("&tp=").append("0");
				urlBuilder.append("&ch=").append(SysUtil.getChannelId(act));

				Log.d(TAG,"Check version from server: "+urlBuilder.toString());
				
				url = new URL(urlBuilder.toString());
				conn = (HttpURLConnection)url.openConnection();
				ins = HttpUtils.preProcessHttp(conn).getInputStream();
				if(ins == null)
					return null;
				
				sb = new StringBuilder();
				// Cancellation and connectivity are checked before the first line and after each
				// line read. When either stops the loop, the partial body is dropped by returning
				// null.
				isStop = isCancelled() || !SysUtil.isNetworkAvaliable(act);
				reader = new BufferedReader(new InputStreamReader(ins));
				line = reader.readLine();
				while(!isStop && line != null){
					sb.append(line).append("\n");
					line = reader.readLine();
					isStop = isCancelled() || !SysUtil.isNetworkAvaliable(act);
				}

				ins.close();
				if(isStop)
					return null;
				
				Log.d(TAG,sb.toString());
				
				// The JSONObject constructor throws on malformed text, and the catch block turns
				// that into result -1.
				result = new JSONObject(sb.toString());
				if(result == null || isCancelled()){
					if(isCancelled())
						return null;
					
					info = new UpdateInfo();
					info.result = -1;
					info.msg = "\u4ece\u670d\u52a1\u5668\u68c0\u67e5\u7248\u672c\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002";
					return info;
				}
				info = new UpdateInfo();
				
				// optInt yields 0 when errCode is absent, so a reply without it counts as success.
				// In that case a missing data or versionInfo object, or a size that is not a
				// number, throws and ends in the result -1 path.
				info.result = result.optInt("errCode");
				info.msg = result.optString("msg", "");
				if(info.result == 0) {
					data = result.optJSONObject("data");
					JSONObject versionInfo = data.optJSONObject("versionInfo");
					info.flag = versionInfo.optInt("flag");
					info.fileSize = Long.parseLong(versionInfo.optString("size", ""));
					info.tips = versionInfo.optString("tips", "");
					info.version = versionInfo.optInt("version");
					info.url = versionInfo.optString("url", "");
				} 
			} catch(Exception e) {
				Log.e(TAG,"Check version from server failed", e);
				// The partly filled info is replaced, so msg and every version field fall back to
				// their defaults.
				info = new UpdateInfo();
				info.result = -1;
			} finally{
				// Runs on the early returns too, so the stream is closed on every path.
				if(isCancelled())
					Log.e(TAG,"CheckUpdater has been cancelled");
				if(ins != null){
					try {
						ins.close();
					} catch (Exception e) {
						Log.e(TAG,e.getMessage(), e);
					}
				}
			}
			return info;
		}

		@Override
		protected void onPostExecute(UpdateInfo result) {
			if (showDialog) {
				try {
					act.dismissDialog(Constant.DIALOG_PROGRESS);
				} catch (Exception e) {
					Log.d(TAG,e.getMessage(), e);
				}
			}
			// A null result, from cancellation, no stream or lost network, skips both saving and
			// the listener. Only errCode 0 overwrites the saved preferences, but the listener also
			// receives failures such as -1 or a non-zero server code.
			if(result != null){
				if(result != null && result.result == 0){
					try {
						UpdateChecker.writeToSP(act, result);
					} catch (Exception e) {
						Log.d(TAG,e.getMessage(), e);
					}
				}
				if(listener != null)
					listener.onPostExecute(act, result);
			}
			super.onPostExecute(result);
		}
	}
	
	private static final String TAG = "UpdateChecker";
	/**
	 * Shared by the download target and generateApkPath, so the installer opens the file that was
	 * just written.
	 */
	public static final String LOCAL_APK_FILE = "lottery_android_update.apk";
	private static final String URL = "checkapp.xhtml";
	/**
	 * Held per UpdateChecker instance, while apkDownloader below is static and shared by all
	 * instances and activities.
	 */
	private UpdateTask updateTask = null;
	private static DownloadThread apkDownloader;
	
	public UpdateChecker() {
	}

	/**
	 * 检查是否有可用更新
	 * 
	 * @param listener
	 *            设置监听器可能回经过一定的延迟后执行。
	 */
	public UpdateTask checkUpdate(BaseActivity activity, CheckListener listener,boolean showDialog, String[] params) {
		AsyncTask.Status finished = AsyncTask.Status.FINISHED;
		// Starts a new task only when there is none, or the last one has finished or was
		// cancelled. Otherwise it returns the running task, and the new listener and params are
		// ignored.
		if(updateTask == null || updateTask.getStatus().equals(finished) || updateTask.isCancelled()){
			try {
				updateTask = new UpdateTask(activity, listener, showDialog);
				PackageManager pm = activity.getPackageManager();
				String pkgName = activity.getPackageName();
				TelephonyManager tm =(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				String[] args = new String[9];
				args[0] = tm.getDeviceId();
				args[1] = Build.MODEL;
				args[2] = Build.VERSION.RELEASE;
				
				PackageInfo info = pm.getPackageInfo(pkgName, 0);
				args[3] = String.valueOf(info.versionCode); 
				
				args[4] = "";
				args[5] = "";
				args[6] = "";
				args[7] = "";
				args[8] = "";
				// A non-null params must hold at least two elements, and elements 2 to 4 are
				// optional. For example, {"a","b","c"} sets args[6] to "c" and leaves args[7] and
				// args[8] empty.
				if(params != null){
					args[4] = params[0];
					args[5] = params[1];
					if(params.length >= 3)args[6] = params[2];
					if(params.length >= 4)args[7] = params[3];
					if(params.length >= 5)args[8] = params[4];
				}
				updateTask.execute(args);
			} catch (Exception e) {
				Log.e(TAG,"update exception", e);
			}
		}
		return updateTask;
	}
	
	/**
	 * 启动时检测自动升级,运行于UI线程
	 * @param activity Activity上下文.
	 * @param showDialog 检查时是否显示进度对话框
	 * @param currentVersion 当前版本号
	 */
	public UpdateTask checkUpdateAtStart(final BaseActivity activity, boolean showDialog, int currentVersion, String[] params) {
		UpdateInfo info = null;
		boolean hasNewVersion = false;
		final String title;
		String msg;
		String confirm;
		String cancel;
		DialogInterface.OnCancelListener cancelListener = null;
		UpdateDialogListener listener;
		final UpdateTask updateTask = null;
		AutoCheckUpdateListener autoCheckUpdateListener = new AutoCheckUpdateListener();
		
		// 不读取本地保存的更新信息，始终向服务器检查
		if(info == null){
			return checkUpdate(activity, autoCheckUpdateListener, showDialog, params);
		}
		
		switch (info.flag) {
		case 0:
			hasNewVersion = currentVersion < info.version;
			if(!hasNewVersion){
				return checkUpdate(activity, autoCheckUpdateListener, showDialog, params);
			}
			
			break;

		case 1://非强制更新,可忽略此版本,有新版本，点击确定后，提示下载到本地并询问安装确认
			hasNewVersion = currentVersion < info.version;
			if(hasNewVersion){
				((MainActivity) activity).setsUpdateChecked(true);
				title = activity.getString(R.string.update_found);
				msg = info.tips;
				confirm = activity.getString(R.string.update_right_now);
				cancel = activity.getString(R.string.qgo_cancel);
				listener = new UpdateDialogListener(activity);
				listener.setUpdateInfo(info);
				activity.showYesNoDialog(title, msg, confirm, cancel, listener, null);
			} else {
				return checkUpdate(activity, autoCheckUpdateListener, showDialog, params);
			}
			break;
		case 2://强制更新,否则退出,有新版本，点击确定后，提示下载到本地并询问安装确认
			hasNewVersion = currentVersion < info.version;
			if(hasNewVersion){
				((MainActivity) activity).setsUpdateChecked(true);
				title = activity.getString(R.string.update_found_important);
				msg = info.tips;
				confirm = activity.getString(R.string.update_right_now);
				cancel = activity.getString(R.string.exit);
				ForceUpdateDialogListener dialogListener = new ForceUpdateDialogListener(activity);
				dialogListener.setUpdateInfo(info);
				
				cancelListener = new DialogInterface.OnCancelListener() {
					
					public void onCancel(DialogInterface dialog) {
						activity.finish();
					}
				};
				activity.showYesNoDialog(title, msg, confirm, cancel, dialogListener, cancelListener);
			} else {
				return checkUpdate(activity, autoCheckUpdateListener, showDialog, params);
			}
			break;
		}
		return updateTask;
	}
	
	/**
	 * Uses the SD-card directory from SysUtil when there is one, and otherwise the app cache
	 * directory, then adds an "update" subfolder. It returns that folder only if it already exists
	 * as a writable directory or mkdir creates it. mkdir makes a single level, so the parent must
	 * already exist. It returns null otherwise.
	 */
	public static File getTmpCacheDir(Context ctx){
		File cacheDir = null;
		try {
			cacheDir = SysUtil.getQQBuyDirectoryOnSdcard();
			if(cacheDir == null)
				cacheDir = ctx.getCacheDir();
			cacheDir = new File(cacheDir.getPath()+File.separator +"update");
			if(cacheDir.exists()){
				if(cacheDir.isDirectory() && cacheDir.canWrite()){
					return cacheDir;
				}
			} else {
				if(cacheDir.mkdir())
					return cacheDir;
			}
		} catch (IOException e) {
			Log.e(TAG,"Unable to create directory for updating", e);
		}
		return null;
	}
	
	/**
	 * Downloads the package in the background and reports progress through one notification. The
	 * continueDownload flag is the stop signal set by cancelThread, and updateInfo is kept so
	 * initNotification can show the file name.
	 */
	static class DownloadThread extends AsyncTask<UpdateInfo, Integer, Boolean>{
		private Activity activity = null;
		private boolean continueDownload = true;
		private Notification ntf;
		private NotificationManager ntfMg;
		private UpdateInfo updateInfo;
		
		public DownloadThread(Activity activity){
			this.activity = activity;
			ntfMg =  (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		@Override
		protected Boolean doInBackground(UpdateInfo... params) {
			UpdateInfo info = params[0];
			if(info == null)
				return false;
			// Must be assigned before the first publishProgress, because initNotification reads
			// updateInfo.url when the notification is first built.
			updateInfo = info;
			InputStream ins;
			FileOutputStream fos = null;
			DefaultHttpClient httpclient = null;
			long totalSize = info.fileSize;
			long downLen = 0;
			int readLen = 0;
			boolean state = true;
			int progress = 0;
			int lastProgress = 0;
			// Publishing 0 before the request creates the notification at once, before any bytes
			// arrive.
			publishProgress(progress);
			try {
				HttpGet httpRequest=new HttpGet(info.url);
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, Constant.CONN_TIME_OUT);
				HttpConnectionParams.setSoTimeout(httpParameters, Constant.SO_TIME_OUT);
				httpRequest.setParams(httpParameters);
				httpclient = new DefaultHttpClient();
				// Timeouts come from Constant, and the route planner sends requests through the
				// system default ProxySelector.
				httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				HttpResponse httpResponse=httpclient.execute(httpRequest);
				ins=httpResponse.getEntity().getContent();
				if(ins != null){
					File destFile = new File(UpdateChecker.getTmpCacheDir(activity), LOCAL_APK_FILE);
					if(destFile.exists())
						destFile.delete();
					
					fos = new FileOutputStream(destFile);
						int len = 1024;
						byte[] buffer = new byte[len];
						state = SysUtil.isNetworkAvaliable(activity);
						while((readLen = ins.read(buffer)) != -1){
							downLen += readLen;
							// The integer percent comes from bytes so far over the size the server
							// reported, and it is published only when it changes. For example,
							// with a size of 2048000, after 20480 bytes it is 1. Reaching exactly
							// 100 switches the notification to finished.
							progress = (int) (downLen * 100 / totalSize);
							if(lastProgress != progress){
								lastProgress = progress;
								publishProgress(progress);
							}
							fos.write(buffer,0,readLen);
							// Connectivity is checked after every 1024-byte chunk. A lost network
							// throws NetworkErrorException, which the catch turns into a failed
							// notification and false. A cancel only breaks the loop, so the result
							// is false without the failure state.
							state = SysUtil.isNetworkAvaliable(activity);
							if(!state || !continueDownload)
								break;
						}
						if(!state){
							throw new NetworkErrorException();
						}
						
					// True only when the whole stream was read without cancellation.
					state = continueDownload;
					fos.close();
					return state;
				}
				return false;
				
			} catch (Exception e) {
				state = false;
				// -1 tells onProgressUpdate to show the failed state.
				publishProgress(-1);
				Log.e(TAG,"Download thread exception",e);
			} finally{
				if(fos != null){
					try {
						fos.close();
					} catch (Exception e) {
						Log.d(TAG, e.getMessage(), e);
					}
				}
				// Closes the connection and its response stream.
				if(httpclient != null)
					httpclient.getConnectionManager().shutdown();
			}
			return state;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Values are 0 to 100, or -1 for failure. 100 switches to the finished state with the
			// install intent. A negative value shows the failed state and resets the bar to 0
			// before it is drawn.
			int progress = values[0];
			if (ntf == null) {
				ntf = initNotification();
			}
			if(progress == 100){
				ntf = setNotificationState(ntf, Constant.DOWNLOAD_FINISHED);
			} else if(progress < 0){
				ntf = setNotificationState(ntf, Constant.DOWNLOAD_FAILED);
				progress = 0;
			}
			ntf.contentView.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
			ntf.contentView.setTextViewText(R.id.notification_progress_text, Integer.toString(progress));
			ntfMg.notify(Constant.UPDATE_APK_ID, ntf);
		}

		/**
		 * Maps a state constant to ticker text, title and icon, and leaves these untouched for any
		 * other value. Finished points the notification at the installer. Any other state reopens
		 * the same activity class as single-top, with the state in a "downloadingState" extra.
		 */
		private Notification setNotificationState(Notification ntf, int state){
			if(ntf != null){
				Resources res = activity.getResources();
				String tickerText = null;
				String title = null;
				int stateIcon = -1;
				int icon = -1;
				switch (state) {
				case Constant.DOWNLOADING:
					tickerText = res.getString(R.string.downloading_latest_apk);
					title = res.getString(R.string.downloading);
					icon = android.R.drawable.stat_sys_download;
					stateIcon = icon;
					break;
				case Constant.DOWNLOAD_FINISHED:
					tickerText = res.getString(R.string.downloading_latest_apk_finished);
					title = res.getString(R.string.downloading_finished);
					icon = android.R.drawable.stat_sys_download_done;
					stateIcon = icon;
					break;
				case Constant.DOWNLOAD_FAILED:
					tickerText = res.getString(R.string.downloading_latest_apk_failed);
					title = res.getString(R.string.downloading_failed);
					icon = android.R.drawable.stat_notify_error;
					stateIcon = icon;
					break;
				}
				if(title != null){
					ntf.contentView.setTextViewText(R.id.notification_state, title);
				}
				if(stateIcon != -1){
					ntf.contentView.setImageViewResource(R.id.notification_icon, stateIcon);
				}
				if(icon != -1){
					ntf.icon = icon;
				}
				if(tickerText != null)
					ntf.tickerText = tickerText;
				Intent intent = null;
				if(state == Constant.DOWNLOAD_FINISHED){
					intent = UpdateChecker.getInstallIntent(activity);
				} else {
					intent = new Intent(activity, activity.getClass());
					intent.putExtra("downloadingState", state);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each
				// call replaces the earlier extras, including the one set by initNotification.
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				ntf.contentIntent = pIntent;
			}
			return ntf;
		}
		
		/**
		 * Builds the notification only once and marks it auto-cancel. The title is the last path
		 * segment of the download URL: ".../files/app-2.apk" gives "app-2.apk".
		 */
		private Notification initNotification(){
			if(ntf == null){
				Resources res = activity.getResources();
				String tickerText = res.getString(R.string.downloading_latest_apk);
				ntf = new Notification(android.R.drawable.stat_sys_download, tickerText, System.currentTimeMillis());
				ntf.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent(activity, activity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				RemoteViews view = new RemoteViews(activity.getPackageName(), R.layout.download_apk_notification);
				
				int index = updateInfo.url.lastIndexOf("/");
				String apkName = updateInfo.url.substring(index+1);
				view.setTextViewText(R.id.notification_title, apkName);
				view.setProgressBar(R.id.notification_progress_bar, 100, 0, false);
				view.setTextViewText(R.id.notification_progress_text, "0");
				ntf.contentView = view;
				ntf.contentIntent = pIntent;
			}
			return ntf;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success the progress notification is removed and the installer starts. On false
			// the notification stays, unless cancelThread already removed it.
			if(result){
				ntfMg.cancel(Constant.UPDATE_APK_ID);
				UpdateChecker.installApk(activity);
			}
		}
		
		/**
		 * Does not cancel the AsyncTask itself. It sets the flag the read loop checks after its
		 * current chunk and removes the notification.
		 */
		protected void cancelThread(boolean interrupt) {
			continueDownload = false;
			ntfMg.cancel(Constant.UPDATE_APK_ID);
		}
	}
	
	/**
	 * Preference keys shared by writeToSP and readFromSP, each matched to one UpdateInfo field.
	 */
	public static class Settings {
		public static final String ITEM_NEW_VERSION = "mClientNewVersion";
		public static final String ITEM_SIZE = "mClientSize";
		public static final String ITEM_TIPS = "mClientUpdateNotice";
		public static final String ITEM_UPDATE = "mClientUpdate";
		public static final String ITEM_URL = "mClientUrl";
		public static final String NAME_OF_SETTINGS = "com.qq.buy.settings";
	}
	
	/**
	 * 下载最新版本
	 * @param updateinfo 
	 */
	public static void downloadApk(UpdateInfo updateinfo, Activity activity){
		// Starts a download only when no downloader exists or the last one has finished. A call
		// while one is running is ignored, even with another UpdateInfo or activity.
		if(apkDownloader == null ||
				(apkDownloader != null && apkDownloader.getStatus() == AsyncTask.Status.FINISHED)){
			apkDownloader = new DownloadThread(activity);
			apkDownloader.execute(updateinfo);
		}
	}
	
	/**
	 * 检查下载线程是否在运行
	 * @return
	 */
	public static boolean isApkDownloadThreadRunning(){
		return apkDownloader != null && apkDownloader.getStatus()!= AsyncTask.Status.FINISHED;
	}
	
	public static void destroyApkDownloadThread(){
		if(apkDownloader != null && apkDownloader.getStatus()!= AsyncTask.Status.FINISHED)
			apkDownloader.cancelThread(true);
	}

	/**
	 * 安装apk
	 * @param activity 
	 */
	public static void installApk(Activity activity){
		// Opens the file at generateApkPath with ACTION_VIEW and the package-archive MIME type,
		// which hands it to the system installer.
		Intent intent = getInstallIntent(activity);
		activity.startActivity(intent);
	}
	
	/**
	 * 生成安装apk的intent
	 * @param activity
	 * @return
	 */
	private static Intent getInstallIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String apkPath = generateApkPath(activity);
		Uri uri = Uri.fromFile(new File(apkPath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		return intent;
	}
	
	/**
	 * 将更新信息写入SP
	 * @param ctx
	 */
	public static void writeToSP(Context ctx, UpdateInfo up){
		// A null context or null info saves nothing. Otherwise all five values are overwritten
		// together, and commit writes them synchronously.
		if(ctx != null && up != null){
			SharedPreferences sp = ctx.getSharedPreferences(Settings.NAME_OF_SETTINGS, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(Settings.ITEM_UPDATE, up.flag);
			editor.putInt(Settings.ITEM_NEW_VERSION, up.version);
			editor.putString(Settings.ITEM_TIPS, up.tips);
			editor.putString(Settings.ITEM_URL, up.url);
			editor.putLong(Settings.ITEM_SIZE, up.fileSize);
			editor.commit();
		}
	}
	
	/**
	 * 读取更新信息
	 * @param ctx
	 * @return 如果抛出异常返回null,否则返回读取到的更新信息
	 */
	public static UpdateInfo readFromSP(Context ctx){
		UpdateInfo up;
		try {
		    up = new UpdateInfo();
		    SharedPreferences prefs = ctx.getSharedPreferences(Settings.NAME_OF_SETTINGS, Activity.MODE_PRIVATE);
			// If nothing was ever saved, the defaults give flag 0, version 0, empty tips and url,
			// and size 0. Any exception returns null instead.
			up.flag = prefs.getInt(Settings.ITEM_UPDATE, 0);
			up.version = prefs.getInt(Settings.ITEM_NEW_VERSION, 0);
			up.tips = prefs.getString(Settings.ITEM_TIPS, "");
			up.url = prefs.getString(Settings.ITEM_URL, "");
			up.fileSize = prefs.getLong(Settings.ITEM_SIZE, 0);
		} catch (Exception e) {
			return null;
		}
		return up;
	}
	
	/**
	 * 从指定路径中获取apk的信息,该apk可以不安装
	 * @param ctx
	 * @param absolutePath apk的路径
	 * @return 如果成功，返回PackageInfo, 否则 返回null
	 */
	public static PackageInfo getUninstallApkInfo(Context ctx, String absolutePath){
		File apkFile = new File(absolutePath);
		// The file must exist and its path must end in ".apk" in any letter case. A parse failure
		// or unparsable archive returns null.
		if(!apkFile.exists() || !absolutePath.toLowerCase().endsWith(".apk")){ 
            Log.e("getUninstallApkInfo","apkPath is not correct"); 
            return null;
        }  
        PackageInfo pInfo = null;   
        try{  
        	PackageManager pm = ctx.getPackageManager();
            pInfo = pm.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);   
            if(pInfo!=null){    
                return pInfo;   
            }   
        }catch(Exception e){   
            e.printStackTrace();
        }
        return null;
	}
	
	/**
	 * 检查目录下是否存在尚未安装的指定版本
	 * @param up 指定版本信息
	 * @param ctx
	 */
	public static boolean checkHasUninstallApk(UpdateInfo up, Context ctx){
		// True only when the downloaded file parses, is not marked debuggable, and its versionCode
		// is at least up.version. For example, a file at 25 with up.version 24 gives true, while a
		// debuggable build gives false at any version.
		String path = generateApkPath(ctx);
		PackageInfo info = getUninstallApkInfo(ctx, path);
		boolean isSame = false;
		if(info != null){
			ApplicationInfo appInfo = info.applicationInfo;
			int flags= appInfo.flags;
			if((flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0){
				if(info.versionCode >= up.version)
					isSame = true;
			}
		}
		return isSame;
	}
	
	/**
	 * 生成安装包的路径
	 * @param ctx
	 * @return
	 */
	private static String generateApkPath(Context ctx) {
		// Joins the update directory from getTmpCacheDir with the fixed file name, so download,
		// install and the on-disk check all use the same path.
		String path = getTmpCacheDir(ctx)+File.separator +LOCAL_APK_FILE;
		return path;
	}
}
