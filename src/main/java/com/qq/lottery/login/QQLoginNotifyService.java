/*
 * Broadcast receiver that forwards login and logout broadcasts to an IQQLogin callback and closes
 * the receiving Activity on the exit broadcast. The action string decides the branch; login
 * requires both a name and a nickname extra.
 */
package com.qq.lottery.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * @description 接收QQ登录，登出，退出广播的接收器
 */
public class QQLoginNotifyService extends BroadcastReceiver {

	private IQQLogin loginView;
	
	public QQLoginNotifyService(IQQLogin loginView) {
		this.loginView = loginView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals(QQBuyLoginConstants.QQBUY_LOGIN_ACTIVITY)) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				String name = bundle.getString(QQBuyLoginConstants.QQBUY_LOGIN_NAME);
				String nickName = bundle.getString(QQBuyLoginConstants.QQBUY_LOGIN_NICK_NAME);
				
				// A login broadcast missing either extra is ignored and onLogin is not called.
				if (name != null && nickName != null) {

					loginView.onLogin(name, nickName);
				}
			}
		
		} else if (action.equals(QQBuyLoginConstants.QQBUY_LOGOUT_ACTIVITY)) {

			loginView.onLogout();
		
		} else if (action.equals(QQBuyLoginConstants.QQBUY_EXIT_ACTIVITY)) {

			if (context != null) {

				try {

					// The cast needs the context to be an Activity; if it is not, the resulting
					// exception is caught and logged below.
					if (!((Activity) context).isFinishing()) {
						((Activity) context).finish();
					}

				} catch (Exception e) {

					Log.e("QQLoginNotifyService", " exit failure", e);
				}
			}
		}
	}
}
