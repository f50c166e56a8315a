/*
 * Contract the login UI calls to run password or verify-code login checks, fetch or refresh
 * verify-code images, and report success, failure or error tips. Each call receives the triggering
 * View.
 */
package com.qq.lottery.login.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface IQQBuyOnLoginListener {

	/**
	 * The int result is the login return code, which getErrMsg can translate.
	 */
	int onPwdLoginCheck(final View view, final String uin, final String pwd, final boolean remPwd, final boolean autoLogin);
	int onVerifyCodeLoginCheck(final View view, final String uin, final String pwd, final boolean remPwd, final boolean autoLogin, String code);
    void onLoginFailed(final View view, final int what, final String errMsg);
    void onLoginSuccess(final View view, final String uin,final String pwd, final boolean remPwd, final boolean autoLogin);
    void onErrorTips(final View view);
    void onErrorTips(final View view, final CharSequence s);
    Bitmap getVerifyCode(final View view, final String account);
    Bitmap onRefreshVerifyCode(final View view, final String account);
}
