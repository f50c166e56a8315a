/*
 * Builds the "more" tab screen with two rounded lists, a single login/logout row on top and five
 * action rows below, and handles taps on them. Each row gets its view id from
 * RoundCornerViewAdapter, and ItemClickListener switches on that id to pick an action. Login state
 * is read from the session's login token, in initSettings when the screen is created and in
 * updateLoginState on every resume. Logging out goes from onLogoutClicked through a confirm dialog
 * to the parent's logout, which comes back through onLogout to reset the row label and maybe show
 * a toast.
 */
package com.qq.lottery.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.lottery.AboutActivity;
import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.common.CommonClickEventUtil;
import com.qq.lottery.common.Constant;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.util.CartCounter;
import com.qq.lottery.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMoreActivity extends MainActivity {

	private CustomListView mUpListview = null;
	private CustomListView mDownListview = null;
	private TextView loginStateView = null;
	private TextView userNameView = null;

	/**
	 * Set only when logout starts from the login row, so onLogout shows its toast only for a
	 * logout the user asked for here; the exit row clears it.
	 */
	private boolean showToast = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_more_layout);
		mCmdyNumView = (CountImageView) findViewById(R.id.counter);
		selectBottomBar(4);

		mUpListview = (CustomListView) findViewById(R.id.more_up);
		mDownListview = (CustomListView) findViewById(R.id.more_down);

		// An empty token means logged out, e.g. token "" gives initSettings(false) and the row
		// reads as the login label with an empty description.
		initSettings(qQBuyUserSession.getLoginToken().length() == 0 ? false
				: true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginState();
	}

	protected void initSettings(boolean isLogin) {
		String labelKey = "label", descKey = "description";
		Map<String, Object> loginLabels = new HashMap<String, Object>(2);
		if (isLogin) {
			loginLabels.put(labelKey, "注销");
			String userName = qQBuyUserSession.getNickName();
			loginLabels.put(descKey, userName);
		} else {
			loginLabels.put(labelKey, "登录");
			loginLabels.put(descKey, "");
		}
		List<Map<String, Object>> upList = new ArrayList<Map<String, Object>>(
				2);
		upList.add(loginLabels);
		// The top list has one item, so the adapter gives it the single-item background and the id
		// more_login that the click switch matches.
		RoundCornerViewAdapter upAdapter = new RoundCornerViewAdapter(this,
				upList, R.layout.item_view_with_label, new String[] { labelKey,
						descKey }, new int[] { R.id.label, R.id.description },
				new int[] { R.id.more_login });
		mUpListview.setAdapter(upAdapter);

		// Each inner array is one row holding only the label column; the id array passed below is
		// matched by position, so reordering rows means reordering those ids too.
		List<Map<String, Object>> downList = Util.toMapList(new String[][] {
				{ "反馈" }, 
				{ "检查更新" }, 
				{ "关于便民彩票" }, 
				{ "帮助" }, { "退出" } }, new String[] { labelKey });
		RoundCornerViewAdapter downAdapter = new RoundCornerViewAdapter(this,
				downList, R.layout.item_view_with_label,
				new String[] { labelKey }, new int[] { R.id.label },
				new int[] { R.id.more_feedback, R.id.more_update,
						R.id.more_about, R.id.more_help, R.id.more_exit });
		mDownListview.setAdapter(downAdapter);

		ItemClickListener listener = new ItemClickListener();
		mUpListview.setOnItemClickListener(listener);
		mDownListview.setOnItemClickListener(listener);
	}

	class ItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			// Rows are told apart only by the view id the adapter set, so a missing view has
			// nothing to match and is ignored.
			if (view == null) {
				return;
			}
			switch (view.getId()) {
			case R.id.more_login:
				showToast = true;
				onLogoutClicked();
				break;
			case R.id.more_feedback:
				String uk = "";
			    // The "&uk=" token parameter is added only when logged in, so a logged-out user
			    // opens the feedback page without it.
			    if (qQBuyUserSession.getLoginToken().length() != 0) {
			    	uk = uk + "&uk=" + qQBuyUserSession.getLoginToken();
			    }
				CommonClickEventUtil.goActivity(MainMoreActivity.this, "com.qq.lottery.AdvertActivity", 
					  "title=反馈&url=http://lottery.example/go.xhtml?_app=1&id=63" + uk + "&vb2ctag=" + QQBuyLoginActivity.DITCHNUM);
				break;
			case R.id.more_update:
				checkUpdate();
				break;
			case R.id.more_about:
				sendIntent(AboutActivity.class);
				break;
			case R.id.more_help:
				String url = "";
			    if (qQBuyUserSession.getLoginToken().length() != 0) {
			    	url = url + "&uk=" +qQBuyUserSession.getLoginToken();
			    }
				CommonClickEventUtil.goActivity(MainMoreActivity.this, "com.qq.lottery.AdvertActivity", 
						  "title=帮助&url=http://lottery.example/index.xhtml?_app=1&showflag=false&autoReg=false"+url+"&vb2ctag="+QQBuyLoginActivity.DITCHNUM+"#cms=template&tid=lottery_help");
				
				break;
			case R.id.more_exit:
				showToast = false;
				exitAllWithConfirm(MainMoreActivity.this);
				break;
			}
		}
	}

	private void sendIntent(Class<?> targetClass) {
		Intent intent = new Intent();
		intent.setClass(this, targetClass);
		startActivity(intent);
	}

	/**
	 * With no token this row means login, so it goes straight to doLogin; otherwise it asks for
	 * confirmation before logging out.
	 */
	protected void onLogoutClicked() {
		if (qQBuyUserSession.getLoginToken().length() <= 0) {
			doLogin();
		} else {
			DialogInterface.OnClickListener clk = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button logs out; cancel and dismiss do nothing.
					if (DialogInterface.BUTTON_POSITIVE == which) {
						// The cart badge is zeroed right away, and the progress dialog shown next
						// is closed again in onLogout.
						CartCounter.count = 0;
						mCmdyNumView.setCount(0);
						showProgressDialog(null, true);
						selectBottomBar(4);
						// 销毁缓存中的Cookies
						try {
							// createInstance must run before getInstance; any failure while
							// clearing cookies is only printed so the session logout below still
							// runs.
							CookieSyncManager
									.createInstance(getApplicationContext());
							CookieSyncManager.getInstance().startSync();
							CookieManager.getInstance().removeAllCookie();
						} catch (Exception e) {
							e.printStackTrace();
						}
						//销毁QQBuy的session
						MainMoreActivity.super.logout();
					}
				}
			};

			Resources res = getResources();
			String title = res.getString(R.string.logout_title);
			String msg = res.getString(R.string.logout_confirm);

			String cfmText = res.getString(R.string.qgo_ok);
			String cancelText = res.getString(R.string.qgo_cancel);
			showYesNoDialog(title, msg, cfmText, cancelText, clk, null);
		}
	}

	@Override
	public boolean onLogout() {
		// The progress dialog may not be showing, for example when logout did not come from the
		// confirm dialog, so the error from dismissDialog is ignored.
		boolean flag = super.onLogout();
		try {
			dismissDialog(Constant.DIALOG_PROGRESS);
		} catch (Exception e) {}
		setLoginState(false);
		if (showToast) {
			Toast.makeText(this, R.string.logout_toast, Constant.TOAST_NORMAL_LONG)
					.show();
			showToast = false;
		}
		return flag;
	}

	/**
	 * 更新登陆状态
	 */
	private void updateLoginState() {
		// Called from onResume so the row follows logins and logouts made on other screens.
		if (qQBuyUserSession.getLoginToken().length() != 0)
			setLoginState(true);
		else
			setLoginState(false);
	}

	private void setLoginState(boolean isLogin) {
		// The row views exist only once the list has built its rows, so before that this returns
		// and the labels set in initSettings stay; the lookups are cached once found.
		if (loginStateView == null) { // try to initialize
			View moreLogin = mUpListview.findViewById(R.id.more_login);
			if (moreLogin == null)
				return;
			loginStateView = (TextView) moreLogin.findViewById(R.id.label);
			userNameView = (TextView) moreLogin.findViewById(R.id.description);
		}
		if (loginStateView != null) {
			if (isLogin) {
				loginStateView.setText("注销");
				String username = qQBuyUserSession.getNickName();
				qQBuyUserSession.getLskey();
				userNameView.setText(username);
			} else {
				loginStateView.setText("登录");
				userNameView.setText("");
			}
		}
	}
}
