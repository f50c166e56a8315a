/*
 * Shows a QQ-account login screen as an inner FrameLayout, fills the account and password from
 * rows saved in a content provider, and runs each login attempt on a background thread. That
 * thread asks the IQQBuyOnLoginListener for a password check or a verify-code check, then posts
 * result codes to the view's Handler. The Handler updates the UI on the main thread: it toggles
 * the progress dialog, switches to the verify-code page, shows error tips, or on success sends a
 * broadcast, sets a result intent and finishes. The activity-level saved-accounts cursor is shared
 * by initViews, the history popup, its adapter and deletion, and onCreate must set contentresolver
 * and wtloginHelper before building the view. On finishing with a forward URL extra, onPause hands
 * that URL and a tab index to MainActivity.
 */
package com.qq.lottery.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.base.IBaseActivity;
import com.qq.lottery.bean.QQBuyUserContentProvider;
import com.qq.lottery.bean.QQBuyUserWtloginHelper;
import com.qq.lottery.common.Constant;
import com.qq.lottery.common.ui.QQLoginHistoryItem;
import com.qq.lottery.login.listener.IQQBuyOnLoginListener;
import com.qq.lottery.login.listener.impl.QQBuyOnLoginListenerImpl;
import com.qq.lottery.util.StringUtils;
import com.qq.lottery.util.SysUtil;
import com.qq.lottery.util.Util;

public class QQBuyLoginActivity extends IBaseActivity {
	/**
	 * Assigned in onCreate before QQBuyLoginView is built; initViews, the text watcher and row
	 * deletion all query through it.
	 */
	private ContentResolver contentresolver;

	private Activity activity;

	/**
	 * Saved-account rows, always read by column index: 0 account name, 1 encoded password, 2
	 * remember flag, 3 auto-login flag. Replaced after a deletion and closed in onDestroy.
	 */
	private Cursor cursor;
	public static final String TAG="QQBuyLoginActivity";
	/**
	 * Appended to the forward URL that onKeyDown writes on back press.
	 */
	public static String DITCHNUM = "";
	/**
	 * Static state for onSizeChanged: rcount counts size changes since the last lifecycle reset,
	 * and the first change stores its height as the keyboard-hidden baseline.
	 */
	private static int rcount = 0;
	private static int height = 0;
	/**
	 * Set true in onStop and onDestroy so a Worker that has not yet reached work() returns without
	 * running it; cleared on start, restart and each login click.
	 */
	private boolean isLoginCanceled = false;
	/**
	 * Picks the check LoginThread runs: true means a password check, false means a verify-code
	 * check after the server asked for an image. Errors and success set it back to true.
	 */
	private boolean isNeedPwdCheck = true;
	private QQBuyLoginView qqbuyLogView;
	private QQBuyUserWtloginHelper wtloginHelper;
	private AsyncTask<String, Integer, Integer> getCartListAsyncTask=null;

	// 跳转到的页面名称
	private String successActivityName;
	private String imei="";
	public static final String FORWARD_ACTIVITY_NAME = "forward_activity";
	public static final String FORWARD_URL = "forward_url";
	public static final String ACTIVITY_URL = "activityurl";
	public static final String APP_FLAGURL = "_app=1";
	/**
	 * Copied from the launch intent in onCreate, together with bindex, only when the forward URL
	 * extra is non-empty.
	 */
	private String backurl = "";
	private int bindex = 0;


	@Override
	protected void onRestart() {
		super.onRestart();
		// Allow login work again and reset rcount so the next layout pass records a fresh baseline
		// height for the keyboard check.
		isLoginCanceled = false;
		rcount=0;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A Worker checks this flag just before work(), so attempts started before the stop are
		// dropped.
		isLoginCanceled = true;
		rcount=0;
	}

	@Override
	protected void onDestroy() {
		// Release the saved-accounts cursor and stop the task if it is still pending or running
		// before the activity goes away.
		if (cursor != null)
			cursor.close();
		if (getCartListAsyncTask != null
				&& getCartListAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			getCartListAsyncTask.cancel(true);
		}

		super.onDestroy();
		isLoginCanceled = true;
		rcount=0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isLoginCanceled = false;
		rcount=0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		Resources resources = getResources();
		switch (id) {
		// Non-cancelable spinner shown by setOnLoging(true) while a login thread runs and
		// dismissed on SET_ONLOGIN_FALSE.
		case Constant.DIALOG_PROGRESS:
			dialog = new ProgressDialog(this);

			String content = resources.getString(R.string.waiting);

			((ProgressDialog) dialog).setMessage(content);
			((ProgressDialog) dialog)
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((ProgressDialog) dialog).setCancelable(false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	@Override
	public boolean onLogin(String account, String nickName) {
		return false;
	}


	@Override
	public boolean onLogout() {
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		Intent intent = super.getIntent();
		// 只在离开登录页（登录成功或返回）时跳转，按Home键或锁屏不跳转
		if (intent != null && isFinishing()){
			// The URL and tab index are re-packed into a new intent for MainActivity. Because
			// onKeyDown fills these extras on back press, a back exit also forwards: back sets
			// bIndex 0 and a URL, finish makes isFinishing true, and MainActivity starts with
			// index 0.
			if (intent.getStringExtra(FORWARD_URL) != null) {
				String loadurl = intent.getStringExtra(FORWARD_URL);
				int idex = intent.getIntExtra("bIndex", 0);
				
				Intent intent_foward = new Intent(QQBuyLoginActivity.this,MainActivity.class);
				Bundle extras = new Bundle();
				extras.putString(FORWARD_URL, loadurl);
				extras.putInt("bIndex", idex);
				intent_foward.putExtras(extras);
				intent_foward.setClass(this.getApplicationContext(),MainActivity.class);
				startActivity(intent_foward);
			}
		}

		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Writes the forward extras into the activity's own intent before default back handling
		// finishes it; the literal key equals FORWARD_URL, so onPause finds it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = this.getIntent();
			Bundle extras = new Bundle();
			extras.putInt("bIndex", 0);
			extras.putString("forward_url", "http://518.qq.com/?vb2ctag="+DITCHNUM);
			intent.putExtras(extras);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The whole login UI: a first page with account, password and checkboxes, a verify-code page,
	 * and a title bar hidden while the soft keyboard is up.
	 */
	public class QQBuyLoginView extends FrameLayout {
		private ListView listView;
		private String currentQQNum;

		private PopupWindow popupWindow;

		private IQQBuyOnLoginListener onLoginListener;

		private View.OnClickListener onClickListener;

		protected RelativeLayout loginLayout;

		protected RelativeLayout loginVerifyLayout;

		protected LinearLayout loginTitleLayout;

		protected CheckBox saveCheckBox;

		protected CheckBox autoCheckBox;

		protected Button loginBtn;

		protected EditText usernameEdt;

		protected EditText passwordEdt;

		protected Button reflashVerifyCodeBtn;

		protected EditText verifyCodeEdt;

		protected ImageView imageView;

		protected ImageView loginHisBtn;

		protected Button verifyCodeOkBtn;

		QQBuyLoginView(Context context) {
			super(context);
			initViews();
		}

		/**
		 * Toggles the history dropdown: returns false when no accounts are saved, creates and
		 * shows it on the first click, then alternates between dismissing and showing.
		 */
		private boolean sameClickListener() {
			if (cursor.getCount() <= 0) {
				return false;
			}
			if (popupWindow == null) {
				initPopupWindow();
			} else if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(usernameEdt, 0, -2);
			}
			return true;
		}

		/**
		 * Builds the dropdown lazily on first use, listing saved accounts through
		 * QQBuyUserAdapter.
		 */
		private void initPopupWindow() {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listView = (ListView) inflater.inflate(R.layout.login_pop_view,
					null);
			QQBuyUserAdapter dateAdapter = new QQBuyUserAdapter(
					QQBuyLoginActivity.this);
			listView.setAdapter(dateAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (cursor == null || cursor.getCount() < 1) {
						return;
					}

					// The list shows rows newest-first, so position p maps to row count-1-p; with
					// 3 saved rows, position 0 reads row 2, the last one inserted.
					cursor.moveToPosition(cursor.getCount() - 1 - position);
					currentQQNum = cursor.getString(0);
					int remember = cursor.getInt(2);
					// A remember flag of 1 restores the decoded password; otherwise the password
					// and both checkboxes are cleared. The auto flag then sets autoCheckBox on its
					// own, and checking it also checks save through the checked-change listener.
					if (remember == 1) {
						saveCheckBox.setChecked(true);
						passwordEdt.setText(QQBuyLoginUtil.decodePwd(cursor
								.getString(1)));
					} else {
						saveCheckBox.setChecked(false);
						autoCheckBox.setChecked(false);
						passwordEdt.setText("");
						passwordEdt.setHint(R.string.hint_passwd_edit);
					}
					int auto = cursor.getInt(3);
					if (auto == 1) {
						autoCheckBox.setChecked(true);
					} else {
						autoCheckBox.setChecked(false);
					}
					// Setting the account text fires textWatcher, which looks the same name up
					// again and re-applies password and checkbox state.
					usernameEdt.setText(currentQQNum);
					popupWindow.dismiss();
				}

			});

			listView.setMinimumHeight(30);
			// The dropdown takes the account field's measured width so it lines up under that
			// field.
			int width = usernameEdt.getMeasuredWidth();
			popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(usernameEdt, 0, -2);
		}

		/**
		 * On every edit of the account field, looks up a saved row with exactly that name and
		 * restores password and checkboxes from it; a name with no row clears the password.
		 */
		private TextWatcher textWatcher = new TextWatcher() {
			Cursor cursorTmp;

			public void afterTextChanged(Editable editable) {
				cursorTmp = null;
				cursorTmp = contentresolver.query(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null,
						"f_lotter_login_name = ?", new String[] { editable.toString() }, null);
				if (cursorTmp == null) {
					passwordEdt.setText("");
					return;
				}
				if (cursorTmp.getCount() > 0) {
					cursorTmp.moveToFirst();
					String pwd = QQBuyLoginUtil
							.decodePwd(cursorTmp.getString(1));
					int remberFlag = cursorTmp.getInt(2);
					int autoFlag = cursorTmp.getInt(3);
					// Auto-login takes priority and implies a remembered password, so both boxes
					// are checked; otherwise the remember flag alone decides.
					if (autoFlag > 0) {
						passwordEdt.setText(pwd);
						saveCheckBox.setChecked(true);
						autoCheckBox.setChecked(true);
						return;
					} else {
						autoCheckBox.setChecked(false);
						if (remberFlag > 0) {
							passwordEdt.setText(pwd);
							saveCheckBox.setChecked(true);
						} else {
							passwordEdt.setText("");
							saveCheckBox.setChecked(false);
						}
					}
				} else {
					passwordEdt.setText("");
				}
				cursorTmp.close();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		/**
		 * Keeps the rule that auto-login implies remember: unchecking save unchecks auto, and
		 * checking auto checks save. Each nested setChecked re-enters this listener once and stops
		 * there, because its condition no longer holds.
		 */
		private CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (buttonView == saveCheckBox) {
					if (!saveCheckBox.isChecked()) {
						autoCheckBox.setChecked(false);
					}
				} else if (buttonView == autoCheckBox) {
					if (autoCheckBox.isChecked()) {
						saveCheckBox.setChecked(true);
					}
				}
			}
		};

		/**
		 * Runs on the main thread, since the view is built in onCreate; every UI change from
		 * LoginThread and Worker arrives here as one of these codes, and unknown codes show a
		 * generic error.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case QQBuyLoginConstants.S_GET_IMAGE:
					setNeedCheckVerifyCode(msg.obj, msg.arg1);
					break;
				case QQBuyLoginConstants.S_SUCCESS:
					// login() runs first, so the listener call, the broadcast and the optional
					// forward activity happen before the result is set and the screen finishes.
					login();

					Intent result = new Intent();
					Bundle extras = new Bundle();
					// The caller receives the account as qqNum and the session token as
					// loginToken, with result code Constant.LOGIN_SUCC.
					extras.putString("qqNum", wtloginHelper.getUserName());
					extras.putString("loginToken", wtloginHelper.getSession().getLoginToken());
					result.putExtras(extras);
					setResult(Constant.LOGIN_SUCC, result);
					finish();
					break;
				case QQBuyLoginConstants.LOG_ERR:
					if (msg.obj != null) {
						setLoginErr((String) msg.obj);
					} else {
						setLoginErr();
					}
					break;
				case QQBuyLoginConstants.SET_ONLOGIN_TRUE:
					setOnLoging(true);
					break;
				case QQBuyLoginConstants.SET_ONLOGIN_FALSE:
					setOnLoging(false);
					break;
				case QQBuyLoginConstants.REF_VERIFY_CODE:
					RefreshVerifyCode(msg.obj);
					break;
				case QQBuyLoginConstants.CLOSE_TITEL_IMAGE:
					closeTitleImage();
					break;
				case QQBuyLoginConstants.OPEN_TITEL_IMAGE:
					openTitleImage();
					break;
				default:
					setLoginErr();
					break;
				}
				super.handleMessage(msg);
			}
		};

		private void initViews() {
			// Inflates the login layout into this FrameLayout itself, so the findViewById calls
			// below search this view.
			inflate(getContext(), R.layout.login, this);
			loginBtn = (Button) findViewById(R.id.login_btn);
			usernameEdt = (EditText) findViewById(R.id.login_account_edit);
			passwordEdt = (EditText) findViewById(R.id.login_password_edit);
			reflashVerifyCodeBtn = (Button) findViewById(R.id.login_verify_change_image_btn);
			verifyCodeEdt = (EditText) findViewById(R.id.login_verify_edit);
			loginLayout = (RelativeLayout) findViewById(R.id.login_scrollview_first_page);
			loginVerifyLayout = (RelativeLayout) findViewById(R.id.login_scrollview_verifycode_page);
			loginTitleLayout = (LinearLayout) findViewById(R.id.login_title);
			saveCheckBox = (CheckBox) findViewById(R.id.login_rem_password_chkbox);
			autoCheckBox = (CheckBox) findViewById(R.id.login_auto_login_chkbox);
			imageView = (ImageView) findViewById(R.id.login_verify_image);
			loginHisBtn = (ImageView) findViewById(R.id.historyBtn);
			verifyCodeOkBtn = (Button) findViewById(R.id.login_verify_ok_btn);

			usernameEdt.addTextChangedListener(textWatcher);
			saveCheckBox.setOnCheckedChangeListener(OnCheckedChangeListener);
			autoCheckBox.setOnCheckedChangeListener(OnCheckedChangeListener);

			onClickListener = new LoginButtonListener();
			loginBtn.setOnClickListener(onClickListener);
			verifyCodeOkBtn.setOnClickListener(onClickListener);

			// The history button stays hidden unless the saved-accounts query below returns rows.
			loginHisBtn.setVisibility(View.GONE);
			loginHisBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					sameClickListener();
				}
			});

			reflashVerifyCodeBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// Refresh goes through Worker, so it runs only when account and password pass
					// the same input checks as a login; the new bitmap is posted as
					// REF_VERIFY_CODE.
					new Worker() {
						public void work() {
							Message msg = QQBuyLoginView.this.handler
									.obtainMessage();
							msg.what = QQBuyLoginConstants.REF_VERIFY_CODE;
							msg.obj = onLoginListener.onRefreshVerifyCode(
									QQBuyLoginView.this,
									usernameEdt.getText().toString().trim());
							QQBuyLoginView.this.handler.sendMessage(msg);

						}
					}.start();
				}
			});

			// Loads all saved accounts into the shared activity cursor; the last row is treated as
			// the most recent and fills the form.
			cursor = contentresolver.query(
					QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null, null,
					null, null);
			if (cursor == null)
				return;

			if (cursor != null && cursor.getCount() > 0) {
				loginHisBtn.setVisibility(View.VISIBLE);
				if (cursor.getCount() < 1) {
					usernameEdt.setCompoundDrawables(null, null, null, null);
				}
				if (cursor.moveToLast()) {
					currentQQNum = cursor.getString(0);
					String passwd = QQBuyLoginUtil.decodePwd(cursor
							.getString(1));
					int remember = cursor.getInt(2);
					int auto = cursor.getInt(3);
					// Either flag restores the password and checks save; auto alone decides the
					// auto box, matching the history click handler.
					if (auto > 0 || remember > 0) {
						passwordEdt.setText(passwd);
						saveCheckBox.setChecked(true);
					} else {
						passwordEdt.setText("");
						passwordEdt.setHint(R.string.hint_passwd_edit);
						saveCheckBox.setChecked(false);
					}

					if (auto > 0) {
						autoCheckBox.setChecked(true);
					} else {
						autoCheckBox.setChecked(false);
					}
					// Set last, because textWatcher reacts to it by re-reading the same row.
					usernameEdt.setText(currentQQNum);
				}
			}
		}

		public void setOnLoginListener(IQQBuyOnLoginListener onLoginListener) {
			this.onLoginListener = onLoginListener;
		}

		/**
		 * Shows or dismisses the progress dialog; any exception from the dialog calls is logged
		 * instead of thrown.
		 */
		private void setOnLoging(boolean onLoging) {
			try {
				if (onLoging) {
					QQBuyLoginActivity.this.showDialog(Constant.DIALOG_PROGRESS);
					return;
				} else {
					QQBuyLoginActivity.this.dismissDialog(Constant.DIALOG_PROGRESS);
				}
			} catch (Exception e) {
				if (e != null)
					Log.e(TAG, e.getMessage(), e);
			}
		}

		/**
		 * Called when the server asks for an image code: shows the tip string id passed in arg1,
		 * switches to verify-code mode and, if a bitmap came back, swaps to the verify page.
		 */
		private void setNeedCheckVerifyCode(Object object, int stringId) {
			onLoginListener.onErrorTips(this, this.getContext().getText(
					stringId));
			isNeedPwdCheck = false;
			if (object != null) {
				imageView.setImageBitmap((Bitmap) object);
				loginLayout.setVisibility(View.GONE);
				loginVerifyLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Replaces the verify image after a refresh and keeps verify-code mode.
		 */
		private void RefreshVerifyCode(Object object) {
			isNeedPwdCheck = false;
			if (object != null) {
				imageView.setImageBitmap((Bitmap) object);
				isNeedPwdCheck = false;
			}
		}

		/**
		 * Any login error returns to password mode and the first page, so the next attempt starts
		 * with a password check.
		 */
		private void setLoginErr(String errMsg) {
			onLoginListener.onErrorTips(this, errMsg);
			isNeedPwdCheck = true;
			loginLayout.setVisibility(View.VISIBLE);
			loginVerifyLayout.setVisibility(View.GONE);
		}

		private void setLoginErr() {
			onLoginListener.onErrorTips(this);
			isNeedPwdCheck = true;
			loginLayout.setVisibility(View.VISIBLE);
			loginVerifyLayout.setVisibility(View.GONE);
		}

		/**
		 * Showing the title also dismisses the history dropdown if it is open.
		 */
		private void openTitleImage() {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			loginTitleLayout.setVisibility(View.VISIBLE);
		}

		private void closeTitleImage() {
			loginTitleLayout.setVisibility(View.GONE);
		}

		/**
		 * Success path: passes the typed credentials and checkbox states to the listener,
		 * broadcasts the login, and starts the forward activity named in the launch intent if one
		 * was given.
		 */
		private void login() {
			isNeedPwdCheck = true;
			onLoginListener.onLoginSuccess(this, usernameEdt.getText()
					.toString(), passwordEdt.getText().toString(), saveCheckBox
					.isChecked(), autoCheckBox.isChecked());
			notifyLogin();
			if (successActivityName != null) {
				Intent intent = new Intent();
				intent.setClassName(getContext(), successActivityName);
				intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
				startActivity(intent);
			}
			AsynNotify();
		}

		private void AsynNotify() {
			new Thread(new Runnable() {
				public void run() {
				}
			}).start();
		}

		/**
		 * Broadcast action com.qq.lottery.login carries the account name and nickname taken from
		 * wtloginHelper.
		 */
		private void notifyLogin() {
			Intent intent = new Intent("com.qq.lottery.login");
			Bundle bundle = new Bundle();
			bundle.putString("f_lotter_login_name",
					wtloginHelper.getUserName());
			bundle.putString("qqbuy_login_nick_name",
					wtloginHelper.getNickName());
			intent.putExtras(bundle);
			sendBroadcast(intent);
		}

		// 通过高度变化判断软键盘是否弹出：弹出时隐藏标题，收起时显示标题
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The first size change after a reset stores the baseline. If the keyboard shrinks the
			// view from 1200 to 700, then 1200 > 700 closes the title; back at 1200 reopens it.
			// Heights above the baseline send nothing.
			if (rcount==0){
				height=h;
			}
			if (height > h) {
				handler.sendEmptyMessage(QQBuyLoginConstants.CLOSE_TITEL_IMAGE);
			} else if (height == h) {
				handler.sendEmptyMessage(QQBuyLoginConstants.OPEN_TITEL_IMAGE);
			}
			super.onSizeChanged(w, h, oldw, oldh);
			rcount++;
		}

		/**
		 * Clears the cancel flag first so the new attempt is not skipped because of an earlier
		 * onStop.
		 */
		private class LoginButtonListener implements OnClickListener {
			private Thread loginThread;

			public void onClick(View v) {
				Util.hideKeyboard(activity);// 当位于登录界面点击登录时隐藏小键盘
				if (onLoginListener != null) {
					isLoginCanceled = false;
					loginThread = new LoginThread();
					loginThread.start();
				}
			}
		}

		/**
		 * On the worker thread, brackets the blocking listener check with SET_ONLOGIN_TRUE and
		 * SET_ONLOGIN_FALSE so the progress dialog covers the whole attempt.
		 */
		protected class LoginThread extends Worker {
			protected void work() {
				QQBuyLoginView.this.handler.sendEmptyMessage(QQBuyLoginConstants.SET_ONLOGIN_TRUE);
				int logingFlag = 0;
				if (isNeedPwdCheck) {
					logingFlag = QQBuyLoginView.this.onLoginListener
							.onPwdLoginCheck(QQBuyLoginView.this, usernameEdt
									.getText().toString(), passwordEdt
									.getText().toString(), saveCheckBox
									.isChecked(), autoCheckBox.isChecked());
				} else {
					logingFlag = QQBuyLoginView.this.onLoginListener
							.onVerifyCodeLoginCheck(QQBuyLoginView.this,
									usernameEdt.getText().toString(),
									passwordEdt.getText().toString(),
									saveCheckBox.isChecked(), autoCheckBox
											.isChecked(), verifyCodeEdt
											.getText().toString());
				}
				if (logingFlag == QQBuyLoginConstants.S_SUCCESS) {
					QQBuyLoginView.this.handler.sendEmptyMessage(QQBuyLoginConstants.S_SUCCESS);
				} else if (QQBuyLoginConstants.S_GET_IMAGE == logingFlag) {
					Message msg = QQBuyLoginView.this.handler.obtainMessage();
					msg.what = QQBuyLoginConstants.S_GET_IMAGE;
					msg.obj = QQBuyLoginView.this.onLoginListener
							.getVerifyCode(QQBuyLoginView.this, usernameEdt
									.getText().toString().trim());
					if (isNeedPwdCheck) {
						msg.arg1 = R.string.image_verifycode_need;
					} else {
						msg.arg1 = R.string.image_verifycode_error;
					}
					QQBuyLoginView.this.handler.sendMessage(msg);
				} else {
					Log.e(TAG, "log err: logcode =" + logingFlag);
					Message msg = QQBuyLoginView.this.handler.obtainMessage();
					msg.what = QQBuyLoginConstants.LOG_ERR;
					// Prefers the helper's own error text when it is longer than one character;
					// otherwise the result code is mapped by QQBuyLoginConstants.getErrMsg.
					String onErrorMsg = wtloginHelper.getLoginErrMsg();
					if (onErrorMsg != null && onErrorMsg.length() > 1) {
						msg.obj = onErrorMsg;
					} else {
						msg.obj = QQBuyLoginConstants.getErrMsg(logingFlag);
					}
					QQBuyLoginView.this.handler.sendMessage(msg);
				}
				QQBuyLoginView.this.handler.sendEmptyMessage(QQBuyLoginConstants.SET_ONLOGIN_FALSE);
			}
		}

		/**
		 * Base thread that validates input before work(): the account must pass
		 * QQBuyLoginUtil.checkQQ, the trimmed password needs at least 3 characters, and the
		 * network must be available. Each failure shows a tip and skips work.
		 */
		private abstract class Worker extends Thread {
			protected abstract void work();

			public void run() {
				if (usernameEdt == null
						|| usernameEdt.getText() == null
						|| !QQBuyLoginUtil.checkQQ(usernameEdt.getText()
								.toString().trim())) {
					String errMsg = getString(R.string.login_qq_err);
					onLoginListener.onErrorTips(QQBuyLoginView.this, errMsg);
				} else if (passwordEdt == null
						|| passwordEdt.getText() == null
						|| passwordEdt.getText().toString().trim().length() < 3) {
					String errMsg = getString(R.string.login_samepsd);
					onLoginListener.onErrorTips(QQBuyLoginView.this, errMsg);
				} else {
					if (!SysUtil
							.isNetworkAvaliable(QQBuyLoginActivity.this.activity)) {
						onLoginListener.onErrorTips(QQBuyLoginView.this);
						return;
					}
					Looper.prepare();
					if (isLoginCanceled) {// 退出造成的操作将被终止
						return;
					}
					work();
					Looper.myLooper().quit();// work()已同步完成，退出消息循环，线程随之结束
					Looper.loop();
				}
			}
		}

		/**
		 * Adapter over the shared cursor that lists accounts newest-first, each row with a delete
		 * button.
		 */
		private class QQBuyUserAdapter extends BaseAdapter {

			private Context cxt;
			private ViewHolder viewHolder;

			QQBuyUserAdapter(Context context) {
				this.cxt = context;
			}

			public int getCount() {
				if (cursor != null) {
					return cursor.getCount();
				} else
					return 0; // if it's null, you must return 0 for count !
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			/**
			 * Reuses recycled rows through ViewHolder tags and binds the account at
			 * count-1-position, so the order matches the item click handler.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				if (getCount() != 0) {
					if (convertView == null) {// 使用ViewHolder缓存列表项中的各个组件
						viewHolder = new ViewHolder();

						QQLoginHistoryItem newView = new QQLoginHistoryItem(
								cxt);
						viewHolder.listItem = (TextView) newView
								.findViewById(R.id.qqbuy_login_txt);
						viewHolder.clear = (ImageView) newView
								.findViewById(R.id.clear_btn);
						newView.setTag(viewHolder);
						convertView = newView;

					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}
					cursor.moveToPosition(cursor.getCount() - 1 - position);
					String user = cursor.getString(0); // get first columns
														// value
					
					viewHolder.listItem.setText(user);

					viewHolder.clear.setOnClickListener(new ClearButtonListener(
							position, user));
				}
				return convertView;

			}

			/**
			 * Deletes the saved rows with that account name; if any were removed, the shared
			 * cursor is closed and re-queried so getCount and getView see the new data.
			 */
			public void removeItem(int position, String qq) {
				int ret = contentresolver
						.delete(
								QQBuyUserContentProvider.QQBuyUser.CONTENT_URI,
								"f_lotter_login_name = ?", new String[] { qq });

				if (ret > 0) {
					cursor.close();
					cursor = contentresolver.query(
							QQBuyUserContentProvider.QQBuyUser.CONTENT_URI,
							null, null, null, null);
					this.notifyDataSetChanged();
				}

			}

			class ClearButtonListener implements OnClickListener {
				private int position;
				private String userName;

				public ClearButtonListener(int position, String userName) {
					this.userName = userName;
					this.position = position;
				}

				/**
				 * Removing the account that is currently typed also blanks both fields.
				 */
				public void onClick(View v) {
					int vid = v.getId();
					if (vid == viewHolder.clear.getId()) {
						removeItem(position, userName);
						String tmpUserName = usernameEdt.getText().toString();
						if (tmpUserName != null
								&& tmpUserName.equals(userName)) {
							usernameEdt.setText("");
							passwordEdt.setText("");
						}
					}
				}

			}
		}
	}

	/**
	 * Cached child views of one history row, stored as that row's tag.
	 */
	static class ViewHolder {
		public ImageView clear;

		public TextView listItem;
	}

	/**
	 * Order matters: activity, wtloginHelper and contentresolver must exist before
	 * QQBuyLoginView's constructor runs initViews, and the listener is attached right after. imei
	 * is "0-" plus the device id and goes to the listener.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		wtloginHelper = new QQBuyUserWtloginHelper(this);
		contentresolver = this.getContentResolver();
		qqbuyLogView = new QQBuyLoginView(this);
		imei = "0-" + ((TelephonyManager)getSystemService("phone")).getDeviceId();
		qqbuyLogView.setOnLoginListener(new QQBuyOnLoginListenerImpl(new Handler(),imei,wtloginHelper));
		setContentView(qqbuyLogView);
		Intent intent = getIntent();
		if (intent != null){
			// When this extra is present, login() starts that activity on success.
			successActivityName = intent.getStringExtra(FORWARD_ACTIVITY_NAME);
			if (StringUtils.isNotEmpty(intent.getStringExtra(FORWARD_URL))) {
				backurl = intent.getStringExtra(FORWARD_URL);
				bindex = intent.getIntExtra("bIndex", 0);
			}
		}
	}
}
