/*
 * Hosts the lottery web pages in one WebView. onCreate builds the start URL from intent extras and
 * the login token, loads it, and installs a WebViewClient. That client rewrites each navigation,
 * keeps the bottom bar tab in step with the page URL, and either reloads a page with the token or
 * hands off to QQBuyLoginActivity. onResume registers a broadcast receiver that onStop
 * unregisters, so URLs pushed through the "com.qq.lottery.common.service" action, or an
 * "activityurl" intent extra, are loaded while the activity is in front. An update check runs on
 * resume until sUpdateChecked is set, and the back key walks WebView history before asking to
 * exit.
 */
package com.qq.lottery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.lottery.base.BaseActivity;
import com.qq.lottery.common.Messageservice;
import com.qq.lottery.common.UpdateChecker;
import com.qq.lottery.common.ui.BottomBar;
import com.qq.lottery.common.ui.CountImageView;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.util.FestivalAnim;
import com.qq.lottery.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MainActivity extends BaseActivity {
	/**
	 * Static across the process: onCreate sets it to 1 after starting Messageservice, so
	 * recreating this activity does not start the service again while the process lives.
	 */
	public static int serverstart = 0;
	protected CountImageView mCmdyNumView;

	/**
	 * Last task started by checkUpdateAtStart, kept so the next check can cancel it if it is still
	 * running.
	 */
	protected UpdateChecker.UpdateTask updateTaskAtStart = null;
	/**
	 * Changed only through setsUpdateChecked; while it stays false, each onResume starts a new
	 * update check.
	 */
	protected boolean sUpdateChecked = false;
	protected UpdateChecker updateCheckerAtStart = null;
	private MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver();
	private ProgressDialog pd;
	private WebView webView;
	private FestivalAnim festivalAnim;

	/**
	 * Click handler that shows a fixed message through the static showDialog.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDialog(MainActivity.this, "\u60a8\u90fd\u8fd8\u6ca1\u6709\u8f93\u5165\u5e10\u53f7!");
		}
	};

	// 在原activity中如果有newIntent消息进来，需要使用setIntent设置意图
	@Override
	protected void onNewIntent(Intent intent)
	{
		// onResume reads the "activityurl" extra from getIntent(), so without this the extra on an
		// intent delivered to a running instance would never be seen.
		setIntent(intent);  
		super.onNewIntent(intent);
	} 
	
	public boolean issUpdateChecked() {
		return sUpdateChecked;
	}

	public void setsUpdateChecked(boolean sUpdateChecked) {
		this.sUpdateChecked = sUpdateChecked;
	}
	
	// 跳到选定标签
	public void selectBottomBar(int index)
	{
		// index is stored for later use by onPageFinished, the login hand-off and the back key;
		// the bar update is skipped when the layout has no bottombar view.
		initLeftLogo();
		this.index = index;
		View v = findViewById(R.id.bottombar);
		if (v != null) {
			BottomBar bar = (BottomBar) v;
			bar.setSelect(index);
		}
		showOrHideLeftLogo();
	}


	// 启动时检查是否有版本升级
	private void checkUpdateAtStart() {
		// One UpdateChecker is reused, and any unfinished earlier task is cancelled first, so
		// repeated resumes do not leave several checks running at once.
		if (updateCheckerAtStart == null) {
			updateCheckerAtStart = new UpdateChecker();
		}
		int curVersion = getCurVersion();
		String[] userParams = getUpdateParams();
		releaseAsyncTask(updateTaskAtStart);
		updateTaskAtStart = updateCheckerAtStart.checkUpdateAtStart(this,
				false, curVersion, userParams);
	}

	/**
	 * Null and finished tasks are left alone; any other task gets cancel(true), which may
	 * interrupt its running thread.
	 */
	private void releaseAsyncTask(AsyncTask<?, ?, ?> task) {
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED)
				task.cancel(true);
		}
	}

	private String[] getUpdateParams() {
		String uk = qQBuyUserSession.getLoginToken();
		String mk = qQBuyUserSession.getMoblieKey();
		// The order is fixed: login token, mobile key, pgid, then a literal "0"; UpdateChecker
		// receives the array as built.
		String[] userParams = { uk, mk, pgid, "0" };
				
		return userParams;
	}

	private int getCurVersion() {
		PackageManager packagemanager = getPackageManager();
		String pkgName = getPackageName();
		Log.d("pkgName", pkgName);
		// Stays -1 when the package lookup throws, because the exception is swallowed and -1 is
		// returned to the update check.
		int curVersion = -1;
		try {
			curVersion = packagemanager.getPackageInfo(pkgName, 0).versionCode;
			Log.d("curVersion", String.valueOf(curVersion));
		} catch (Exception e) {

		}
		return curVersion;
	}

	@Override
	protected void onResume() {

		// Registered on every resume and paired with unregisterReceiver in onStop.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qq.lottery.common.service");
		// 仅本应用（同签名）发出的广播能送达，其他应用无法让webView加载任意URL
		registerReceiver(myBroadcastReceiver, filter, "com.qq.lottery.permission.BROADCAST", null);

		if (mCmdyNumView != null) {
			mCmdyNumView.refreshCart();
		}
		
		// 更新版本检查
		if (!sUpdateChecked) {
			checkUpdateAtStart();
		}
		// The extra is removed after loading, so a later resume with the same intent does not
		// reload that page.
		if(StringUtils.isNotEmpty(getIntent().getStringExtra("activityurl"))){
			webView.loadUrl(getIntent().getStringExtra("activityurl"));
			getIntent().removeExtra("activityurl");
		}

		super.onResume();
	}
	
	
	/**
	 * Static so it can be called with any Context; its single button only dismisses the dialog.
	 */
	public static void showDialog(Context c,String strMsg)
	{
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setTitle("");
			builder.setMessage(strMsg);			
			builder.setNegativeButton("", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int whichButton) {  
	            		dialog.dismiss();  	            		
	            	}  
	        });
						
	        builder.show();
	        
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// Database and DOM storage give pages persistent local storage; the database path is the
		// app's private "database" directory.
		webView.getSettings().setDatabaseEnabled(true);  
		webView.getSettings().setDomStorageEnabled(true);

		//设置DatabasePath  
		String dir = this.getApplicationContext().getDir("database",  
		           Context.MODE_PRIVATE).getPath();  
		webView.getSettings().setDatabasePath(dir);  
				
		// A transparent color is set before the drawable, so the drawable shows behind the page.
		webView.setBackgroundColor(0);
		webView.setBackgroundResource(R.drawable.webviewbackground);
		Intent intent = getIntent();
		// A forward_url extra replaces the start URL and bIndex picks the tab; onPageStarted sets
		// both on the intent it gives the login activity. Without the extra, loadUrl and index
		// keep their inherited values.
		if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("forward_url"))) {
			loadUrl = intent.getStringExtra("forward_url");
			index= intent.getIntExtra("bIndex", 0);
		}
		// 如果已登录，统一链接增加loginToken参数
		if(qQBuyUserSession.getLoginToken().length()!=0){
			String urlsrc = "";
			String[] url = loadUrl.split("#");
			int count = url.length;
					
			for (int i = 0; i < count; i++) {
				if(i == 0)
				{	
					if (url[0].indexOf("?")>0) {
						urlsrc += url[0]+""+qQBuyUserSession.getLoginToken();
					}else{
						urlsrc += url[0]+""+qQBuyUserSession.getLoginToken();					
					}
				}
				else
					urlsrc += url[i];
				if (i < count - 1) {
					urlsrc += "#";
				}
			}
			loadUrl = urlsrc;
		}
		else
		{
			loadUrl = loadUrl.replace("", "");
		}
		
		webView.loadUrl(loadUrl);
		selectBottomBar(index);
		// isChrisDay is tested before isNewYearDay, so it wins if both hold; 0 means no animation,
		// and onDestroy removes any animation that was started.
		int festival = FestivalAnim.isChrisDay() ? FestivalAnim.CHRIS_TYPE
				: FestivalAnim.isNewYearDay() ? FestivalAnim.NEW_YEAR_TYPE : 0;
		if (festival != 0) {
			festivalAnim = new FestivalAnim(festival, this);
			festivalAnim.startAnimation();
		}
		
		

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Tab 4 is left untouched. Otherwise URL keywords map to tabs 0 to 3, tested in
				// order so a later match overrides an earlier one. Any URL without '#' then resets
				// the bar to tab 0 through setSelect alone, skipping the logo calls. For example,
				// ".../getAllItemList" first selects tab 1 and then falls back to tab 0.
				if(index!=4){
					if(url.contains("getAllItemJson")||url.contains("=chooseJson")){
						selectBottomBar(0);
					}
					if(url.contains("getAllItemList") || url.contains("getAllIssue")){
						selectBottomBar(1);
					}
					if(url.contains("template")){
						selectBottomBar(2);
					}
					if(url.contains("myLottery") || url.contains("dealrecord")){
						selectBottomBar(3);
					}
					if (!url.contains("#")) {
						index = 0;
						View v = findViewById(R.id.bottombar);
						if (v != null) {
								BottomBar bar = (BottomBar) v;
								bar.setSelect(index);
						}
					}
					System.out.println("this is onPageFinished###"+url);
				}
				
				super.onPageFinished(view, url);
			}
			
			// loading的时候，是否由webview来加载，如果返回true则是不自己加载,false则自己打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch returns true, so the WebView never loads on its own. This method
				// either stops the load and shows the network-error background, or calls
				// view.loadUrl itself with the original or rewritten URL.
				if(!isNetworkAvailable()){
					view.stopLoading();
					webView.setBackgroundResource(R.drawable.networkbad);
				}else{
					String urlsrc = "";
					//判断是否是支付页面
					if (url.contains("") || url.contains("")) {
						 view.loadUrl(url);
					     return true;  
					}
					if (url.contains("")) {
						 view.loadUrl(url);
					     return true;  
					}
					if(url.contains("") && !url.contains("rechargeCallback.xhtml"))
					{
						url = url.replaceAll("",  "tt");
					}
					// This is the same '#' split and rejoin as in onCreate, but
					// QQBuyLoginActivity.DITCHNUM is appended to the first part instead of the
					// login token.
					String[] items = url.split("#");
					int itemscount = items.length;
					for (int i = 0; i < itemscount; i++) {
						if(i == 0)
						{	
							if (items[0].indexOf("?")>0) {
								urlsrc += items[0]+""+QQBuyLoginActivity.DITCHNUM;
							}else{
								urlsrc += items[0]+""+QQBuyLoginActivity.DITCHNUM;					
							}
						}
						else
							urlsrc += items[i];
						if (i < itemscount - 1) {
							urlsrc += "#";
						}
					}
					url = urlsrc;
					//判断是否是登出页面 退出
					if (url.contains("")) {
						 MainActivity.super.logout();
						 if (qQBuyUserSession != null)
							 qQBuyUserSession.clear();
					}
					System.out.println("this is shouldOverrideUrlLoading###"+url);
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Everything after the first "go_url=" is taken as the target and URL-decoded.
				// With a login token, the target is reloaded with the token appended and the login
				// flow is skipped.
				if (url.contains("")) {
					String indexofurl = "go_url=";
					if (url.contains(indexofurl)) {
						url = url.substring(url.indexOf(indexofurl)+indexofurl.length(), url.length());
					}
					try {
						url = URLDecoder.decode(url, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					if(qQBuyUserSession.getLoginToken().length()!=0){
						url= url+""+qQBuyUserSession.getLoginToken();
						view.loadUrl(url);
						return;
					}
					
					// 跳转到登录页面
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// From tab 3 the forward URL is rebuilt to point at the my-lottery fragment
					// instead of the intercepted page.
					if(index == 3){
						bundle.putString("forward_url", "" + QQBuyLoginActivity.DITCHNUM+
								"#my=myLottery");
					}else{
						bundle.putString("forward_url", url);
					}
					bundle.putInt("bIndex", index);
					
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(getApplicationContext(), QQBuyLoginActivity.class);
					startActivity(intent);
					// This activity finishes, so onCreate sees forward_url and bIndex again when
					// it is next started with them.
					finish();
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}

		});
		if(serverstart == 0){
			//消息检查服务
			startService(new Intent(this, Messageservice.class));
			serverstart = 1;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// When the intent carries back="back", the key loads a fixed home URL instead of going
			// back in history, adding the token when logged in, and selects tab 0.
			if(getIntent().getStringExtra("back")!=null&&getIntent().getStringExtra("back").equals("back")){
				String backurl;
				if (isLogin()) {
					backurl = ""+QQBuyLoginActivity.DITCHNUM+""+qQBuyUserSession.getLoginToken();
				}else{
					backurl = ""+QQBuyLoginActivity.DITCHNUM;
				}
				selectBottomBar(0);
				webView.loadUrl(backurl);
				return true;
			}else{
				webView.goBack();
				return true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			ConfirmExit();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to
		// the default system behavior
		return super.onKeyDown(keyCode, event);
	}



	public void sendMessage(View view) {
	}

	/**
	 * The positive button finishes this activity and then calls exitAll from BaseActivity; the
	 * negative button does nothing more than let the dialog close.
	 */
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("");
		ad.setMessage("是否退出软件?");
		ad.setPositiveButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				// 确认后退出程序
				MainActivity.this.finish();
				exitAll();
			}
		});
		ad.setNegativeButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				// 取消时不做任何操作
			}
		});
		ad.show();
	}

	public void loadurl(final WebView view, final String url) {
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				// Only what == 3 does anything; the 0 that loadurl sends falls to the default
				// case.
				switch (msg.what) {
				case 3:
					System.out.println(55);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			loadurl(view, url);
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		// pd is dismissed if it was ever set, and any festival animation is removed, before super
		// tears down the activity.
		if (pd != null) {
			pd.dismiss();
		}
		if (festivalAnim != null) {
			festivalAnim.removeAnimation();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {		
		super.onStop();
		// Undoes the registration made in onResume.
		unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("")) {
			exitAll();
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	
	public static void main(String[] args) {
		String[] items = "".split("&");
		String urlsrc = "";
		int count = items.length;
		for (int i = 0; i < count; i++) {
			if(items[i].contains("")){					
				items[i]=""+QQBuyLoginActivity.DITCHNUM;					
			}
			urlsrc += items[i];
		}
		System.out.println(urlsrc);
	}

	/**
	 * The pushed URL is stored in the inherited loadUrl before it is loaded; an absent or empty
	 * "activityurl" extra is ignored.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(StringUtils.isNotEmpty(intent.getStringExtra("activityurl"))){
				loadUrl = intent.getStringExtra("activityurl");
				webView.loadUrl(loadUrl);
			}
		}
	}
	
	
	/**
	 * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or a
	 * null info array counts as offline. shouldOverrideUrlLoading uses the result to decide
	 * whether to load a page.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connect = null;
	    connect = (ConnectivityManager) getApplicationContext()  
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connect == null || connect.getAllNetworkInfo() == null) {
	        return false;
	    } else {
	        NetworkInfo[] info = connect.getAllNetworkInfo();
	        for (int i = 0; i < info.length; i++) {
	            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                return true;
	            }
	        }
	    }
	    return false;
	}

}
