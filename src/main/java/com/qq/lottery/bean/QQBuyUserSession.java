/*
 * Wraps a private SharedPreferences store that holds the logged-in user's name, nickname, login
 * time, lskey, encoded token and mobile key as strings under fixed keys. Each write commits
 * synchronously, and each getter returns an empty string when its key is absent. getLoginToken
 * enforces a seven-day lifetime by blanking the stored identity once the saved login time is older
 * than that. clearDb instead removes every row of the user table through the content provider.
 */
package com.qq.lottery.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class QQBuyUserSession implements Serializable {

    private static final long	serialVersionUID	= 1L;

    private SharedPreferences	sharedPreferences;
    private Context				context;

    public QQBuyUserSession(Context context) {

        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("com.qq.lotter.user", Context.MODE_PRIVATE);
    }

    /**
     * @Description: 包括用户名
     * @param useName
     * @param nickName
     * @param age
     * @param gander
     * @param loginTime
     */
    public void setValue(String useName, String nickName, String age, String gander,
            String loginTime) {

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("f_lotter_login_name", useName);
        // The name goes under both the current and the last-login keys; age and gander are
        // accepted but never written.
        editor.putString("last_login_name", useName);
        editor.putString("qqbuy_login_nick_name", nickName);
        editor.putString("lotter_login_time", loginTime);
        editor.commit();
    }

    public void setValue(String key, String value) {

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getValue(String key, String defaultValue) {

        return this.sharedPreferences.getString(key, defaultValue);
    }

    /**
     * @Description: 清除用户名
     * @return int
     */
    public int clearDb() {

        int result = 0;
        ContentResolver contentresolver = this.context.getContentResolver();

        // A null selection passes through the provider's delete and removes every row of the user
        // table; the number of deleted rows is returned.
        result = contentresolver.delete(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null, null);
        return result;
    }

    /**
     * @Description: 清除名字, 昵称, 登录时间, skey lskey
     */
    public void clear() {

        // Blanks the name, the last-login name, the nickname and the login time; the blank time
        // later fails to parse as a number.
        setValue("", "", "", "", "");
        setValue("lotter_login_lskey", "");
        setValue("sp_login_skey", "");
    }

    /**
     * @Description:获取昵称
     * @return String
     */
    public String getNickName() {

        return getValue("qqbuy_login_nick_name", "");
    }

    /**
     * @Description: 获取用户qq号
     * @return String
     */
    public String getUserQQNum() {

        return getValue("f_lotter_login_name", "");
    }

    /**
     * @Description:获取lskey
     * @return String
     */
    public String getLskey() {

        return getValue("lotter_login_lskey", "");
    }

    /**
     * @Description:获取登录token串
     * @return String
     */
    public String getLoginToken() {

        long loginTime = 0;
        try {
            // A missing time defaults to "1" and unparsable text leaves 0; either is far more than
            // 604800000 ms (seven days) in the past, so clear() runs.
            loginTime = Long.parseLong(getValue("lotter_login_time", "1"));
        } catch (Exception e) {}
        if ((System.currentTimeMillis() - loginTime) > 604800000) {
            clear();
        }
        // After a clear this reads the blanked skey, so an expired login yields an empty token.
        return getValue("sp_login_skey", "");
    }

    /**
     * @Description:移动设备key
     * @return String
     */
    public String getMoblieKey() {

        return getValue("lotter_login_mobileKey", "");
    }
}
