/*
 * Base activity that tracks page ids for analytics, handles QQ login and logout, and keeps a small
 * key-value table. Page ids come from PageIds by the subclass's simple name. They are passed to
 * every started activity as intent extras and read back in onCreate. onCreate registers a
 * broadcast receiver for the login, logout and exit actions, and onDestroy unregisters it. login()
 * and logout() check the login state on a new thread, then post the result to loginHandler, which
 * calls the abstract onLogin or starts the login screen. CreateTable, selectItems, SaveMesage,
 * insertItem and deleteItem share dbHelper's t_message table.
 */
package com.qq.lottery.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qq.lottery.bean.QQBuyUserBean;
import com.qq.lottery.bean.QQBuyUserSession;
import com.qq.lottery.bean.QQBuyUserWtloginHelper;
import com.qq.lottery.common.PageIds;
import com.qq.lottery.login.IQQLogin;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.login.QQBuyLoginConstants;
import com.qq.lottery.login.QQLoginNotifyService;
import com.qq.lottery.util.App;
import com.qq.lottery.util.SysUtil;
import com.qq.lottery.util.UUIDCreator;

/**
 * 处理登陆，页面统计对象，判读网络类型
 */
public abstract class IBaseActivity extends Activity implements IQQLogin {

	public QQBuyUserSession qQBuyUserSession;// 用户session
	/**
	 * Opens db.db at version 1; it backs the t_message helpers at the end of the class.
	 */
	private DatabaseHelper dbHelper = new DatabaseHelper(this, "db.db", null, 1);
	public QQBuyUserSession getqQBuyUserSession() {
		return qQBuyUserSession;
	}

	public void setqQBuyUserSession(QQBuyUserSession qQBuyUserSession) {
		this.qQBuyUserSession = qQBuyUserSession;
	}
	protected App app;
	protected BroadcastReceiver broadcastReceiver = new QQLoginNotifyService(this);
	//pgid 和页面id有关系跟业务id没有关系 
	protected Integer tmpPgid = PageIds.PGIDS.get(this.getClass().getSimpleName());
	/**
	 * Field initializers run in declaration order, so tmpPgid is already looked up here; a
	 * subclass missing from PageIds gets page id 0 and pgid "0".
	 */
	protected int iPgid = tmpPgid == null ? 0 : tmpPgid;
	protected String pgid = iPgid + "";
	private boolean isNeedResetSourcePgid = false;
	protected int prePgid = 0;
	/**
	 * Defaults to this page's own id, but onCreate replaces it with the "sourc_pgid" extra when
	 * the launching intent carries one.
	 */
	protected int sourcePgid = iPgid;
	protected String ptag = "";
	@Override
	protected void onResume() {
		super.onResume();
		// The device UUID, Q-UA and network type are refreshed on the shared worker thread so the
		// UI thread is not blocked; if no worker exists the refresh is skipped.
		if(App.sWorker != null){
			App.sWorker.post(new Runnable(){
				public void run() {
					SysUtil.UUID = UUIDCreator.getDeviceUuid(IBaseActivity.this) ;
					SysUtil.initQ_UA(IBaseActivity.this);
					SysUtil.getNetType(IBaseActivity.this);
				}
			});
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(App.sWorker != null){
			App.sWorker.post(new Runnable(){
				public void run() {
					SysUtil.UUID = UUIDCreator.getDeviceUuid(IBaseActivity.this) ;
					SysUtil.initQ_UA(IBaseActivity.this);
					SysUtil.getNetType(IBaseActivity.this);
				}
			});
		}
	}

	/**
	 * 是否需要重置pgid false 不需要 //true 需要
	 * @param flag
	 * @return
	 */
	protected boolean setSourcePgidFlag(boolean flag){
		this.isNeedResetSourcePgid = flag;
		return this.isNeedResetSourcePgid;
	}

	/**
	 * With the flag set, this page becomes the source for pages it opens; otherwise it passes on
	 * the source it inherited. Example: page 5 sets the flag and opens B, so B gets sourc_pgid 5.
	 * B does not set it and opens C, so C still gets 5, while pre_pgid is B's own id.
	 */
	protected void initSourcePgid(){
		if(isNeedResetSourcePgid){
			sourcePgid = iPgid;
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		initSourcePgid();
		if(intent != null){
			// The keys must match those read in onCreate, including the "sourc_pgid" spelling.
			intent.putExtra("pre_pgid", iPgid);
			intent.putExtra("sourc_pgid", sourcePgid);
		}
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		initSourcePgid();
		if(intent != null){
			intent.putExtra("pre_pgid", iPgid);
			intent.putExtra("sourc_pgid", sourcePgid);
		}
		super.startActivityForResult(intent, requestCode);
	}
	/**
	 * Goes through the overridden startActivity, so the login screen also receives the page-id
	 * extras.
	 */
	protected boolean doLogin() {// 启动应用登录
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), QQBuyLoginActivity.class);
		startActivity(intent);
		return true;
	}
	protected boolean doLogout() {// 全局通知退出
		// This action is one this class's own receiver listens for, so every registered
		// IBaseActivity is notified.
		Intent intent = new Intent("com.qq.lottery.logout");
		this.sendBroadcast(intent);
		return true;
	}
	public abstract boolean onLogin(String userName,String nickName);
	public abstract boolean onLogout();
	/**
	 * Called once from onCreate and paired with unregisterReceiver in onDestroy.
	 */
	private void register() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.qq.lottery.login");
		intentfilter.addAction("com.qq.lottery.logout");
		intentfilter.addAction("com.qq.lottery.exit");
		this.registerReceiver(broadcastReceiver, intentfilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is created before any login work, because getNickName, getUserQQNum and
		// loginHandler all read it.
		qQBuyUserSession = new QQBuyUserSession(this);
		Intent tmpIntent = this.getIntent();
		if(tmpIntent != null){
			// Missing extras fall back to the field defaults: prePgid 0, and sourcePgid equal to
			// this page's id.
			this.prePgid = tmpIntent.getIntExtra("pre_pgid", prePgid);
			this.sourcePgid = tmpIntent.getIntExtra("sourc_pgid", sourcePgid);
		}
		register();
	};

	/**
	 * Created with no looper argument, so it handles messages on the thread that built the
	 * activity. login() and logout() post to it from worker threads.
	 */
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Messages are only acted on when checkMsg accepts the arg pair; login() and logout()
			// set arg1 to what and arg2 to what plus MAGICNUM.
			if (QQBuyLoginConstants.checkMsg(msg.arg1, msg.arg2)) {
				switch (msg.what) {
				case QQBuyLoginConstants.DO_LOGIN:
				{
					QQBuyUserBean userBean = (QQBuyUserBean) msg.obj;
					// A flag of 1 is set by login() only when isLogin succeeded; any other value
					// opens the login screen.
					if (userBean.flag == 1) {
						// 如果登录成功
						onLogin(userBean.userName,userBean.nickName);
					} else {
						doLogin();
					}
				}
				break;

				case QQBuyLoginConstants.DO_LOGOUT:
				// 清除相关的信息
				qQBuyUserSession.clear();
				doLogout();
				break;

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns true as soon as the thread starts; DO_LOGOUT is posted only if the logout succeeds,
	 * and nothing is posted on failure.
	 */
	protected boolean logout() {
		final QQBuyUserWtloginHelper wtLoginiHelper = new QQBuyUserWtloginHelper(
			this);
		new Thread(new Runnable() {
			public void run() {
				if (wtLoginiHelper.logout()) {
					// 如果登出成功
					Message msg = loginHandler.obtainMessage();
					msg.what = QQBuyLoginConstants.DO_LOGOUT;
					msg.arg1 = msg.what;
					msg.arg2 = msg.what + QQBuyLoginConstants.MAGICNUM;
					loginHandler.sendMessage(msg);
				}
			}
		}).start();
		return true;
	}

	/**
	 * Always posts DO_LOGIN. The bean's flag and names are filled from the session only when
	 * isLogin is true.
	 */
	protected boolean login() {
		final QQBuyUserWtloginHelper wtLoginiHelper = new QQBuyUserWtloginHelper(
				this);
		new Thread(new Runnable() {
			public void run() {
				Message msg = loginHandler.obtainMessage();
				msg.what = QQBuyLoginConstants.DO_LOGIN;
				msg.arg1 = msg.what;
				msg.arg2 = msg.what + QQBuyLoginConstants.MAGICNUM;
				QQBuyUserBean userBean = new QQBuyUserBean();
				if (wtLoginiHelper.isLogin()) {
					userBean.flag = 1;
					userBean.userName = qQBuyUserSession.getUserQQNum();
					userBean.nickName = qQBuyUserSession.getNickName();
				}
				msg.obj = userBean;
				loginHandler.sendMessage(msg);
			}
		}).start();
		return true;
	}

	public String getNickName() {
		return qQBuyUserSession.getNickName();
	}

	protected String getUserQQNum() {
		return qQBuyUserSession.getUserQQNum();
	}

	public String getLskey() {
		return qQBuyUserSession.getLskey();
	}

	public String getMoblieKey() {
		return qQBuyUserSession.getMoblieKey();
	}

	/**
	 * IF NOT EXISTS lets this run on every start; it must run before the t_message helpers are
	 * used.
	 */
	public void CreateTable() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String sql = "CREATE TABLE IF NOT EXISTS t_message (ID VARCHAR PRIMARY KEY, VAL VARCHAR);";
		try {
			db.execSQL(sql);
		} catch (SQLException ex) {

			ex.printStackTrace();
		}

	}

	/**
	 * Returns null if the query throws. Otherwise the caller owns the cursor and must close it.
	 */
	public Cursor selectItems(String ID) {
		Cursor cursor = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {

			String column[] = { "ID", "VAL" };

			cursor = db.query("t_message", column, "ID = ?",
					new String[] { ID }, null, null, null);

		} catch (SQLException ex) {

			ex.printStackTrace();
		}
		return cursor;

	}

	/**
	 * Inserts only when no row with this ID exists, so an existing value is kept, not replaced. It
	 * always returns 0, and exceptions are only logged.
	 */
	public int SaveMesage(String flowID, String value) {

		try {

			Cursor cursor = selectItems(flowID);
			if (null != cursor && cursor.getCount() <= 0) {
				insertItem(flowID, value);
			}
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
			if (null != e) {
				Log.d("SaveUserInfoToDB", e.getMessage());
			}
		}
		return 0;
	}

	public void insertItem(String id, String val) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			String sql = "insert into t_message (ID, VAL) values (?, ?)";
			db.execSQL(sql, new Object[] { id, val });
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public void deleteItem() {

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A null where clause deletes every row in t_message.
			db.delete("t_message", null, null);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
