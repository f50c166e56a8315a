/*
 * Shared base for the app's screens: it replaces the options menu with a popup grid at the bottom,
 * drives managed dialogs through fields set just before showDialog, and runs the update check, the
 * switch-user flow and whole-app exit. A menu tap goes from the grid's click listener to
 * onMenuItemSelected, which dispatches to switch user, update check or exit confirmation. Login
 * and logout callbacks flip the shared label in slot 3 of the menu text table. The dialog helpers
 * store title, message, button texts and listeners in fields, and onPrepareDialog copies them onto
 * the dialog each time it is shown.
 */
package com.qq.lottery.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.lottery.R;
import com.qq.lottery.common.Constant;
import com.qq.lottery.common.ManulCheckUpdateListener;
import com.qq.lottery.common.UpdateChecker;
import com.qq.lottery.common.splash.SplashUtil;
import com.qq.lottery.common.ui.BottomBar;
import com.qq.lottery.common.ui.CustomAlertDialog;
import com.qq.lottery.common.ui.SmartInput;
import com.qq.lottery.common.ui.TopToolBar;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.util.App;
import com.qq.lottery.util.StringUtils;
import com.qq.lottery.util.Util;

public class BaseActivity extends IBaseActivity {

	/**
	 * Listeners shared by every managed dialog; each show helper overwrites them, so only the
	 * listeners from the most recent call are applied when onPrepareDialog runs.
	 */
	protected DialogInterface.OnCancelListener cancelListener;
	protected DialogInterface.OnClickListener clickListener;

	/**
	 * Texts copied onto the info and yes/no dialogs in onPrepareDialog; a null button text leaves
	 * that button as it was, and an empty title keeps the previous title.
	 */
	protected String dlgTitle = "";
	protected String dlgMsg = "";
	protected String yesButton = "";
	protected String noButton = "";

	/**
	 * Handle to the running update check, kept so onDestroy can cancel it if it has not finished;
	 * the checker itself is created lazily and reused.
	 */
	private UpdateChecker.UpdateTask updateWorker;
	private UpdateChecker updateChecker;
	protected Dialog searchDialog;

	protected PopupWindow popup;
	protected TopToolBar topToolBar;
	private SmartInput mSearchInput;
	protected BottomBar bottombar;

	/**
	 * Selected position read by showOrHideLeftLogo: 0 shows the left logo background, and any
	 * other value hides it.
	 */
	protected int index = 0;
	protected String loadUrl = "http://518.qq.com/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM;
	private Handler startSmartInputHandler = new Handler();

	protected ImageView leftLogo;
	protected RelativeLayout leftLogoBg;
	protected RelativeLayout leftNormalBg;
	protected Animation showAction;
	protected Animation hideAction;
	protected boolean enableOptionMenu = true;
	/**
	 * Read only when the progress dialog is first built in onCreateDialog, so a new value passed
	 * to showProgressDialog does not change a dialog already created.
	 */
	private Boolean cancelable = true;
	// menu
	public static class MenuConst {
		/**
		 * Parallel tables: grid position n uses icon n and text n, so both must keep the same
		 * length and order, which the position cases in onMenuItemSelected also rely on.
		 */
		public final static int[] MENU_ITEM_ICON_LIST = { R.drawable.share_activity_menu_item_icon,
			R.drawable.about_activity_menu_item_icon, R.drawable.help_activity_menu_item_icon,
			R.drawable.switch_user_menu_item_icon, R.drawable.check_update_menu_item_icon,
			R.drawable.exit_activity_menu_item_icon };

		/**
		 * The array's content changes at runtime: slot 3 is rewritten between the login and
		 * switch-user labels, and because the array is static the change is seen by every
		 * activity's menu.
		 */
		public final static int[] MENU_ITEM_TEXT_ID_LIST = { R.string.share_activity_title, R.string.about_activity_title,
			R.string.help_activity_title, R.string.menu_login, R.string.menu_check_update,
			R.string.menu_exit };
	}
	/**
	 * Created together with the popup on the first menu press and null until then, which is why
	 * the login and logout callbacks check it.
	 */
	private MenuAdapter menuAdapter = null;

	public class MenuAdapter extends BaseAdapter {

		public int getCount() {
			return MenuConst.MENU_ITEM_ICON_LIST.length;
		}

		/**
		 * Items are looked up by position in the static tables inside getView, so getItem and
		 * getItemId return no real data.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public void changeToLogin() {
			MenuConst.MENU_ITEM_TEXT_ID_LIST[3] = R.string.menu_login;
			notifyDataSetChanged();
		}

		public void changeToSwitchUser() {
			MenuConst.MENU_ITEM_TEXT_ID_LIST[3] = R.string.menu_switch;
			notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one; otherwise it inflates a new row with no
			// parent, so the grid supplies the layout params.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.menu_item_layout, null);
			ImageView menuItemIcon = (ImageView) convertView.findViewById(R.id.menuItemIcon);
			TextView menuItemText = (TextView) convertView.findViewById(R.id.menuItemText);
			menuItemIcon.setImageResource(MenuConst.MENU_ITEM_ICON_LIST[position]);
			menuItemText.setText(MenuConst.MENU_ITEM_TEXT_ID_LIST[position]);

			return convertView;
		}
	}

	/**
	 * Called before each popup show so slot 3 matches the session: a non-empty account number
	 * shows the switch-user text, and an empty one shows the login text.
	 */
	protected void initLoginMenuItem() {
		String userName = qQBuyUserSession.getUserQQNum();
		if (userName.length() > 0)
			MenuConst.MENU_ITEM_TEXT_ID_LIST[3] = R.string.menu_switch;
		else
			MenuConst.MENU_ITEM_TEXT_ID_LIST[3] = R.string.menu_login;
	}

	public boolean isLogin() {
		String loginToken = qQBuyUserSession.getLoginToken();
		return loginToken != null && loginToken.length() > 0;
	}

	protected View mGuideView;
	/**
	 * Only inflates and stores the overlay; it is attached to the window's content view on the
	 * next onResume, so calling this before onResume shows it on first display.
	 */
	protected View showGuideView(int layoutId) {
		mGuideView = LayoutInflater.from(this).inflate(layoutId,null);
		return mGuideView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The parent check keeps a later resume from adding the same view twice, which would throw
		// because a view can have only one parent.
		if(mGuideView != null && mGuideView.getParent() == null) {
			ViewGroup contentView = (ViewGroup) this.getWindow().findViewById(android.R.id.content);
			contentView.addView(mGuideView);
		}
	}

	/**
	 * Removes the overlay only if it is attached, then passes it to onRecycleGuideView; mGuideView
	 * is not cleared, so a later onResume adds it again.
	 */
	protected void dismissGuideView() {
		if(mGuideView != null) {
			ViewParent parent = mGuideView.getParent();
			if(parent != null) {
				ViewGroup pView = (ViewGroup) parent;
				pView.removeView(mGuideView);
				onRecycleGuideView(mGuideView);
			}
		}
	}

	/*
	 *when activity stop to use this guide view, we will recycle the guideview to do something
	 * */
	protected void onRecycleGuideView(View guideView) {}

	/**
	 * Login and logout swap the text in slot 3 and refresh the grid if the popup already exists;
	 * both always return true.
	 */
	public boolean onLogin(String account, String nickName) {
		if (menuAdapter != null) {
			menuAdapter.changeToSwitchUser();
		}
		return true;
	}

	public boolean onLogout() {
		if (menuAdapter != null) {
			menuAdapter.changeToLogin();
		}
		return true;
	}

	/**
	 * Set this to false to make onCreateOptionsMenu return false without building or showing the
	 * popup grid.
	 */
	protected void enableOptionMenu(boolean enable) {
		enableOptionMenu = enable;
	}

	/**
	 * The menu key shows the popup grid in place of the system menu; a screen with its own options menu overrides this.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu options) {
		if (!enableOptionMenu) {
			return false;
		}
		// The popup, grid and adapter are built once and then reused; the last constructor
		// argument makes the popup focusable.
		if (popup == null) {
			menuAdapter = new MenuAdapter();
			GridView menu = (GridView) getLayoutInflater().inflate(R.layout.menu_layout, null);
			menu.setAdapter(menuAdapter);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Dismissing first closes the popup whatever the chosen item then does.
					popup.dismiss();
					onMenuItemSelected(position);
				}
			});
			popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		// Each menu press toggles the popup: a press while it is open closes it; otherwise the
		// label is refreshed from the session and the grid is shown at the bottom of the window.
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			initLoginMenuItem();
			menuAdapter.notifyDataSetChanged();
			popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
		// Returning false keeps the system options menu from opening, so only the popup grid
		// appears.
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Drops any saved progress dialog after a restore, so the restored screen does not come
		// back with the spinner showing.
		removeDialog(Constant.DIALOG_PROGRESS);
	}

	@Override
	protected void onDestroy() {
		// Cancels an unfinished update check with interruption, so its onPostExecute is not run
		// for this destroyed activity.
		if (updateWorker != null && !(updateWorker.getStatus() == AsyncTask.Status.FINISHED)) {
			updateWorker.cancel(true);
		}
		super.onDestroy();
	}

	public boolean onMenuItemSelected(int position) {
		// Positions outside the six menu slots are ignored but still reported as handled;
		// positions 0 to 2 reach the default branch and do nothing here, while position 4, for
		// example, runs checkUpdate.
		if (position < 0 || position > 5) {
			return true;
		}

		boolean needStartActivity = false;
		Intent intent = null;

		switch (position) {
		case 3:
			needStartActivity = false;
			onSwitchUser();
			break;
		case 4:
			needStartActivity = false;
			checkUpdate();
			break;
		case 5:
			needStartActivity = false;
			exitAllWithConfirm(this);
			break;
		default:
			break;
		}

		if (needStartActivity) {
			startActivity(intent);
		}

		return true;
	}

	/**
	 * A non-empty login token means a user is signed in, so the switch confirmation is shown;
	 * otherwise the login flow starts directly.
	 */
	protected void onSwitchUser() {
		if (qQBuyUserSession.getLoginToken().length() > 0) {
			switchUser();
		}
		else {
			doLogin();
		}
	}

	/**
	 * The login screen opens only on the positive button; the negative button and cancel do
	 * nothing. Returns false in every case.
	 */
	protected boolean switchUser() {
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (DialogInterface.BUTTON1 == which) {
					Intent intent = new Intent(BaseActivity.this, QQBuyLoginActivity.class);
					startActivity(intent);
				}
			}
		};

		Resources res = getResources();
		String title = res.getString(R.string.switch_user);
		String msg = res.getString(R.string.switch_user_confirm);
		String cfmText = res.getString(R.string.qgo_ok);
		String cancelText = res.getString(R.string.qgo_cancel);

		this.showYesNoDialog(title, msg, cfmText, cancelText, confirmListener, null);

		return false;
	}

	protected void checkUpdate() {
		String loginToken = qQBuyUserSession.getLoginToken();
		String mobileKey = qQBuyUserSession.getMoblieKey();

		// Check whether the client has upgrade kits.
		if (updateChecker == null) {
			updateChecker = new UpdateChecker();
		}
		// Passes the session token, the mobile key, the page id and two fixed strings to the
		// checker; the returned task is stored so onDestroy can cancel it.
		updateWorker = updateChecker.checkUpdate(this, new ManulCheckUpdateListener(), true, new String[] { loginToken,
				mobileKey, pgid, "0", "1.8.1" });
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per id and caches the result; per-show texts and listeners are
		// applied later in onPrepareDialog, so the strings here are only initial values.
		Dialog dialog = null;
		Resources res = getResources();
		switch (id) {

		case Constant.DIALOG_PROGRESS: {
			dialog = new ProgressDialog(BaseActivity.this);
			String waiting = res.getString(R.string.waiting);
			((ProgressDialog) dialog).setMessage(waiting);
			((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(cancelable);
			break;
		}

		case Constant.DIALOG_INFO: {
			dialog = new CustomAlertDialog(BaseActivity.this);
			String title = res.getString(R.string.info_dialog_title);
			String msg = res.getString(R.string.app_name);
			String dgCfm = res.getString(R.string.qgo_ok);
			((CustomAlertDialog) dialog).initInfo(title, msg, dgCfm);
			break;
		}

		case Constant.DIALOG_YESNO: {
			dialog = new CustomAlertDialog(BaseActivity.this);
			String title = res.getString(R.string.info_dialog_title);
			String msg = res.getString(R.string.app_name);
			String dgCfm = res.getString(R.string.qgo_ok);
			String dgCancel = res.getString(R.string.qgo_cancel);
			((CustomAlertDialog) dialog).initYesNo(title, msg, dgCfm, dgCancel);
			break;
		}

		case Constant.DIALOG_REFRESH: {
			dialog = new ProgressDialog(BaseActivity.this);
			String refreshing = res.getString(R.string.refreshing);
			((ProgressDialog) dialog).setMessage(refreshing);
			((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The refresh spinner can always be cancelled, unlike the progress spinner, which
			// follows the cancelable field.
			dialog.setCancelable(true);
			break;
		}

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every show of a managed dialog; alertDlg lets the yes/no case set the
		// negative button and then reuse the info case's code through the fall-through.
		AlertDialog alertDlg = null;
		switch (id) {
		case Constant.DIALOG_PROGRESS:
			if (cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}
			break;

		case Constant.DIALOG_YESNO: {
			if (alertDlg == null) {
				alertDlg = (AlertDialog) dialog;
			}
			if (noButton != null) {
				// getButton returns null until the dialog has been shown once, so the button's
				// text is set directly only after that.
				alertDlg.setButton(DialogInterface.BUTTON2, noButton, clickListener);
				Button nbt = alertDlg.getButton(DialogInterface.BUTTON2);
				if (nbt != null) {
					nbt.setText(noButton);
				}
				alertDlg.setOnCancelListener(cancelListener);
			}
		}

		// the yes/no dialog falls through to set title, message and positive button
		case Constant.DIALOG_INFO: {
			if (alertDlg == null) {
				alertDlg = (AlertDialog) dialog;
			}
			// An empty title keeps whatever title the dialog already has, while an empty message
			// is still applied.
			if (dlgTitle != null && dlgTitle.length() > 0) {
				alertDlg.setTitle(dlgTitle);
			}
			if (dlgMsg != null) {
				alertDlg.setMessage(dlgMsg);
			}
			if (yesButton != null) {
				alertDlg.setButton(DialogInterface.BUTTON1, yesButton, clickListener);
				Button ybt = alertDlg.getButton(DialogInterface.BUTTON1);
				if (ybt != null) {
					ybt.setText(yesButton);
				}
				alertDlg.setOnCancelListener(cancelListener);
			}

			dialog = alertDlg;

			break;
		}

		default:
			break;

		}
		// The superclass runs last, after the fields have been applied.
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onSearchRequested() {
		// Consumes the search key without starting the system search.
		return true;
	}

	protected boolean isSearchSupport() {
		return true;
	}

	/**
	 * Listens on the search input; the editor action sends both the keyboard's search action and
	 * any key-down event, such as Enter, to toSearch.
	 */
	class SearchInputListener implements View.OnClickListener, TextView.OnEditorActionListener {

		public void onClick(View v) {

		}

		private void toSearch() {
			if (mSearchInput == null) {
				return;
			}
			String msg = null;
			String keyword = mSearchInput.getText();
			// A keyword that is blank after escaping only raises a long toast asking for a valid
			// keyword, and the method stops there.
			if (StringUtils.isBlank(StringUtils.escapeForSearch(keyword))) {
				msg = "请输入有效的关键词";
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
				return;
			}
		}

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点键盘中的“搜索”放回的是这个值
				toSearch();
			}
			else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN // 点默认键盘中的回车键
			) {
				toSearch();
			}
			// Always returns true, so the editor's default action is consumed.
			return true;
		}

	}

	public void exitAll() {
		// The stored-splash check is queued only when the shared worker exists.
		if(null!=App.sWorker){
			App.sWorker.post(new Runnable() {
				@Override
				public void run() {
					SplashUtil.validateStoredSplashes(BaseActivity.this);
				}

			});
		}
		
		// The exit broadcast is sent before the process is ended below.
		Intent intent = new Intent("com.qq.lottery.exit");
		sendBroadcast(intent);
		// Above SDK level 7 the home screen is brought forward and the process ended with
		// System.exit; on older levels restartPackage stops the package instead.
		if (Build.VERSION.SDK_INT > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(startMain);
			System.exit(0);
		} else {
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			activityManager.restartPackage(getPackageName());
		}

	}

	public void exitAllWithConfirm(Activity act) {

		// The dialog is shown on this activity, and only the positive button leads to exitAll.
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (DialogInterface.BUTTON1 == which) {
					exitAll();
				}
			}
		};

		Resources res = getResources();
		String title = res.getString(R.string.exit_title);
		String msg = res.getString(R.string.exit_confirm);
		String cfmText = res.getString(R.string.qgo_ok);
		String cancelText = res.getString(R.string.qgo_cancel);

		this.showYesNoDialog(title, msg, cfmText, cancelText, confirmListener, null);
	}

	public void showProgressDialog(DialogInterface.OnCancelListener listener, Boolean cancelable) {
		// Stores the listener and the cancel flag before showDialog, so onPrepareDialog and, on
		// first creation, onCreateDialog can read them.
		cancelListener = listener;
		this.cancelable = cancelable;
		showDialog(Constant.DIALOG_PROGRESS);
	}

	public void showAlertDialog(String title, String msg, String ok, DialogInterface.OnClickListener clkListener,
			DialogInterface.OnCancelListener canListener) {
		// Fills the shared dialog fields, then shows the info dialog, where onPrepareDialog
		// applies them; the info case does not read noButton.
		dlgTitle = title;
		dlgMsg = msg;
		yesButton = ok;
		clickListener = clkListener;
		cancelListener = canListener;
		showDialog(Constant.DIALOG_INFO);
	}

	public void showYesNoDialog(String title, String msg, String yes, String no,
			final DialogInterface.OnClickListener clkListener, final DialogInterface.OnCancelListener canListener) {
		// Same pattern for the yes/no dialog; clkListener receives both buttons, so callers test
		// which, for example BUTTON1 for yes.
		dlgTitle = title;
		dlgMsg = msg;
		yesButton = yes;
		noButton = no;
		clickListener = clkListener;
		cancelListener = canListener;
		showDialog(Constant.DIALOG_YESNO);
	}

	public void showNetworkUnavailableToast(int duration) {
		// Builds a new toast with a custom view on each call, centred on screen, for the given
		// duration.
		View toastView = getLayoutInflater().inflate(R.layout.network_unavailable_toast_layout, null);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(toastView);
		toast.show();
	}

	protected void initLeftLogo() {
		// Any of these views may be absent from a layout, so sizes are set only for views that are
		// found. Each background is a fifth of the screen width: on a 720 px wide screen that is
		// 144 px, with the logo background 5 dp wider and 62 dp tall instead of 52 dp.
		bottombar = (BottomBar) findViewById(R.id.bottombar);
		leftLogo = (ImageView) findViewById(R.id.leftLogoGlow);
		leftLogoBg = (RelativeLayout) findViewById(R.id.leftLogoBg);
		leftNormalBg = (RelativeLayout) findViewById(R.id.leftNormalBg);
		if (null != leftNormalBg) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.getScreenWidth(this.getWindowManager()) / 5, Util.dip2px(
					BaseActivity.this, 52));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			leftNormalBg.setLayoutParams(params);
		}
		if (null != leftLogoBg) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.getScreenWidth(this.getWindowManager()) / 5 + Util.dip2px(this, 5),
					Util.dip2px(this, 62));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			leftLogoBg.setLayoutParams(lp);
			showAction = AnimationUtils.loadAnimation(this, R.anim.scale_up_down);
			hideAction = AnimationUtils.loadAnimation(this, R.anim.scale_down_up);
			// The hide animation shows the background while it plays and removes it from layout
			// when it ends.
			hideAction.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					leftLogoBg.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					leftLogoBg.setVisibility(View.GONE);
				}
			});
		}
	}

	protected void logoGlow() {
		// Requires initLeftLogo to have found leftLogo; the view is visible only while the glow
		// plays.
		Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.glow);
		logoAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				leftLogo.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				leftLogo.setVisibility(View.GONE);
			}
		});
		leftLogo.startAnimation(logoAnim);
	}

	protected void showOrHideLeftLogo() {
		// Index 0 animates the logo background in; otherwise it is animated out when prePgid
		// equals 56, or both backgrounds are hidden at once. For example, index 2 with prePgid 56
		// starts hideAction, whose listener sets the background to GONE at its end.
		if (null != leftLogoBg) {
			if (0 == index) {
				leftLogoBg.startAnimation(showAction);
				leftLogoBg.setVisibility(View.VISIBLE);
			}
			else {
				if (56 == prePgid) {
					leftLogoBg.startAnimation(hideAction);
					leftNormalBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_normal_up_down));
				}
				else {
					leftLogoBg.setVisibility(View.GONE);
					leftNormalBg.setVisibility(View.GONE);
				}
			}
		}
	}
}
