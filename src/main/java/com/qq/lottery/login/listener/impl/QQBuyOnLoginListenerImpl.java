/*
 * Login listener that delegates the password login, the verify-code login and the verify-code
 * image calls to a QQBuyUserWtloginHelper, returning its results unchanged. Feedback methods post
 * Toasts through the supplied Handler, so they can be called from a background login thread while
 * the Toast runs on the Handler's thread. Error tips prefer the helper's last login error message
 * and otherwise show a custom network-unavailable Toast.
 */
package com.qq.lottery.login.listener.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.qq.lottery.R;
import com.qq.lottery.bean.QQBuyUserWtloginHelper;
import com.qq.lottery.common.Constant;
import com.qq.lottery.login.listener.IQQBuyOnLoginListener;

public class QQBuyOnLoginListenerImpl implements IQQBuyOnLoginListener {

	protected Handler handler;

	private QQBuyUserWtloginHelper wtloginHelper;

	public QQBuyOnLoginListenerImpl(Handler handler, String imei, QQBuyUserWtloginHelper wtloginHelper) {
		this.handler =  handler;
		this.wtloginHelper = wtloginHelper;
	}

	@Override
	public int onPwdLoginCheck(final View view, final String uin, final String pwd, final boolean remPwd, final boolean autoLogin) {
		return this.wtloginHelper.loginWithPwd(uin, pwd, remPwd, autoLogin);
	}

	@Override
	public void onLoginFailed(final View view, final int what, final String errMsg) {
		// Posting moves the Toast onto the Handler's thread; the shown text is always the
		// login_samepsd string resource.
		handler.post(new Runnable() {
            public void run() {
                Toast.makeText(view.getContext(),
                        view.getContext().getText(R.string.login_samepsd),
                        Toast.LENGTH_LONG).show();
            }
        });
	}

	@Override
	public void onLoginSuccess(final View view, String uin,
			String pwd, boolean remPwd, boolean autoLogin) {
	}

	@Override
	public int onVerifyCodeLoginCheck(final View view, final String uin, final String pwd, final boolean remPwd, final boolean autoLogin, String code) {
		return this.wtloginHelper.verifyCodeLoginCheck(uin, pwd, remPwd, autoLogin, code);
	}

	@Override
	public Bitmap getVerifyCode(final View view, final String account) {
		return this.wtloginHelper.getVerifyCode(account);
	}
	

	@Override
	public void onErrorTips(final View view, final CharSequence s) {

		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(view.getContext(), s, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	@Override
	public void onErrorTips(final View view) {

		handler.post(new Runnable() {
			public void run() {

				// Read when the posted runnable runs, not at call time, so it reflects the
				// helper's state at that moment.
				String errMsg = wtloginHelper.getLoginErrMsg();

				Log.d("logerr:", "errMsg:#######:" + errMsg);
				
				// Null, empty or one-character messages fall through to the network-unavailable
				// Toast.
				if (errMsg != null && errMsg.length() > 1) {
					Toast.makeText(view.getContext(), errMsg,
							Toast.LENGTH_SHORT).show();
				} else {
					showNetworkUnavailableToast(view.getContext(), Constant.TOAST_NORMAL_LONG);
				}
			}
		});
	}

	@Override
	public Bitmap onRefreshVerifyCode(final View view, final String account) {

		return this.wtloginHelper.refreshVerifyCode(account);
	}
	
	/**
	 * Builds a Toast from the custom layout instead of plain text, centred on screen with the
	 * given duration; inflating with a null parent means the layout's root parameters are not
	 * applied.
	 */
	private void showNetworkUnavailableToast(Context ctx, int duration) {

		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View toastView = inflater.inflate(
				R.layout.network_unavailable_toast_layout, null);

		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(toastView);
		toast.show();
	}
}
