/*
 * Drives QQ account login through the WtloginHelper SDK and keeps the outcome in two stores.
 * Tokens, nickname and login time go to QQBuyUserSession's preferences; the account name, the
 * optionally encoded password and the remember and auto flags go to the provider's user table.
 * Construction fixes a device key in the session and creates the SDK adapter, and SDK calls first
 * wait in sleeper until the adapter reports initialisation. A successful password or captcha login
 * stores the lskey and an encoded token, and SaveUserInfo then fetches the nickname and writes
 * both stores. autoLogin replays this path from the last table row, and isLogin checks the stored
 * values and refreshes tickets without a password once the stored login time is old enough.
 */
package com.qq.lottery.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qq.lottery.login.QQBuyLoginConstants;
import com.qq.lottery.login.QQBuyLoginUtil;
import com.qq.lottery.util.LoginTokeUtil;
import com.qq.lottery.util.StringUtils;
import com.qq.lottery.util.SysUtil;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.MD5;

public class QQBuyUserWtloginHelper {

    /**
     * Device ID from TelephonyManager; when it is null the constructor builds another key and
     * initWlogin skips SetIMEI.
     */
    private String			imei	= "";
    /**
     * Replaced by initWlogin, so after a pending login is cancelled all later calls go to a fresh
     * adapter.
     */
    private WtloginHelperAdapter wlogin;
    private QQBuyUserSession session;
    private Context			context;

    public QQBuyUserWtloginHelper(Context context) {
        TelephonyManager telephonyManager =
                                                 (TelephonyManager) context.getSystemService("phone");
        this.imei = telephonyManager.getDeviceId();
        this.context = context;
        this.session = new QQBuyUserSession(this.context);

        // 设置设备的唯一标示
        if (this.imei != null) {
            // The key format depends on its source: "0-" plus the IMEI, "0" plus the Android ID
            // with no hyphen, or "0-F" plus the first 14 characters of a digest.
            this.session.setValue("lotter_login_mobileKey", "0-" + this.imei);
        } else {
            String strAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Any Android ID other than this one fixed value is used directly; that value sends
            // control to the generated key.
            if(!"9774d56d682e549c".equals(strAndroidId)){
                this.session.setValue("lotter_login_mobileKey", "0" + strAndroidId);
            }else{
                String strDid = SysUtil.getSysInfo();
                if (strDid == null) {
                    strDid = "";
                }

                // Mixing in System.nanoTime makes this key differ on every construction.
                String md5 = MD5.toMD5(strDid + System.nanoTime());
                md5 = "0-F" + md5.substring(0, 14);
                this.session.setValue("lotter_login_mobileKey", md5);
            }
        }

        // Runs after imei is read, because initWlogin hands it to the new adapter.
        initWlogin();
    }

    public QQBuyUserSession getSession() {
        return this.session;
    }

    /**
     * @Description: 初始化登录对象
     */
    public void initWlogin() {

        this.wlogin = new WtloginHelperAdapter(this.context);
        this.wlogin.SetAppClientVersion(256);
        if (this.imei != null)
            this.wlogin.SetIMEI(this.imei.getBytes());
    }

    public void cancel() {
        // Used when a login returns E_PENDING.
        this.wlogin.CancelRequest();
    }

    /**
     * @Description: 获取昵称
     * @return String
     */
    public String getNickName() {
         return this.session.getValue("qqbuy_login_nick_name", "");
    }

    /**
     * @Description: 获取用户名
     * @return String
     */
    public String getUserName() {
         return this.session.getValue("f_lotter_login_name", "");
    }

    /**
     * @Description: 登出
     * @return boolean
     */
    public boolean logout() {

        // Read before session.clear(), which blanks this key, so that the SDK is told which
        // account's stored data to drop.
        String user = this.session.getValue("f_lotter_login_name", "");
        this.session.clear();
        this.wlogin.ClearUserLoginData(user);

        return true;
    }

    /**
     * @Description: 是否已经登录
     * @return boolean
     */
    public boolean isLogin() {

        boolean result = false;
        String userName = this.session.getValue("f_lotter_login_name", "");
        String lskey = this.session.getValue("lotter_login_lskey", "");
        boolean isNeedWl = true;
        long loginTime = 0;
        WUserSigInfo wUserSigInfo = null;
        String skey = null;

        do {

            // For example, a four-character name or a nine-character lskey stops here and returns
            // false without any SDK call.
            if(userName.length() < 5 || lskey.length() < 10) {
                break;
            }

            // The SDK's verdict is checked before the time window, so an account that needs its
            // password again counts as logged out even with fresh stored keys.
            isNeedWl = this.wlogin.IsNeedLoginWithPasswd(userName, QQBuyLoginConstants.APPID);

            if(isNeedWl) {
                result = false;
                break;
            }

            try {
                // A missing time defaults to "1" and unparsable text leaves 0; both count as
                // expired and force the refresh below.
                loginTime = Long.parseLong(this.session.getValue("lotter_login_time", "1"));
            } catch (Exception e) {}

            wUserSigInfo = new WUserSigInfo();

            // 距上次登录超过7天, 免密码刷新票据
            if ((System.currentTimeMillis() - loginTime) > 604800000) {

                // A non-zero return means the silent refresh failed, and the user counts as logged
                // out.
                int ret = this.wlogin.GetStWithoutPasswd(userName, QQBuyLoginConstants.APPID, QQBuyLoginConstants.APPID, wUserSigInfo, 1);
                if(ret != 0) {
                    result = false;
                    break;
                }

                String new_lskey = new String(wUserSigInfo._lsKey);
                skey = new String(wUserSigInfo._userStWebSig);
                // The new lskey and a rebuilt token are stored only when the lskey changed; the
                // stored login time is not updated here.
                if(!new_lskey.equalsIgnoreCase(lskey)){
                    this.session.setValue("lotter_login_lskey", new_lskey);
                    this.session.setValue("sp_login_skey", LoginTokeUtil.encode(userName, new_lskey, skey));
                }
            }

            // Reached when the stored values pass the checks and either no refresh was due or it
            // succeeded.
            result = true;
        } while(false);

        return result;
    }

    /**
     * @Description: 查询数据库取出保存的数据
     */
    private QQBuyUserBean getLastUserInfo() {

        Cursor cur = null;
        QQBuyUserBean userBean = new QQBuyUserBean();

        try {
            ContentResolver contentresolver = this.context.getContentResolver();

            // With a null projection and no sort order, all columns come back in the table's own
            // column and row order, which the positional reads below rely on.
            cur = contentresolver.query(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null, null, null, null);
            if(null != cur && 0 < cur.getCount()) {

                // 指针移动到最后一条
                if(cur.moveToLast()) {

                    // flag 1 marks that a saved row was found; autoLogin requires it.
                    userBean.flag = 1;
                    // Positions 0 to 3 are taken as name, encoded password, remember flag and auto
                    // flag, so the table's column order must keep that sequence.
                    userBean.userName = cur.getString(0);
                    userBean.pwd = cur.getString(1);
                    userBean.isRember = cur.getInt(2);
                    userBean.isAuto = cur.getInt(3);
                }
            }
        } catch (Exception e) {

            if (null != e) {
                Log.d("SaveUserInfoToDB", e.getMessage());
            }
        } finally {
            // 关闭cur
            if(null != cur) {
                cur.close();
            }
        }

        // On an empty table or any exception the bean keeps its defaults, flag 0 and retCode -1.
        return userBean;
    }

    /**
     * @Description: 自动登录qq
     * @return QQBuyUserBean
     */
    public QQBuyUserBean autoLogin() {

        QQBuyUserBean userBean = getLastUserInfo();

        do {

            // 判断qq是否被保存
            if (userBean.flag > 0 && userBean.isAuto > 0) { // 0-不保存, 1-自动登录

                sleeper();

                // The stored password is decoded here; loginWithPwd encodes it again when the
                // flags ask for it to be saved.
                int ret = loginWithPwd(userBean.userName,
                                       QQBuyLoginUtil.decodePwd(userBean.pwd),
                                       userBean.isRember > 0, // 记住用户名密码
                                       userBean.isAuto > 0); // 自动登录

                if (ret == 0) { // 登录返回成功

                    userBean.nickName = session.getNickName();
                    // flag 26 marks a completed automatic login, distinct from the 1 that only
                    // means a row was found.
                    userBean.flag = 26;
                }

                if (ret == QQBuyLoginConstants.E_PENDING) {
                    cancel();
                }
                // retCode stays -1 when no auto-login was attempted, and otherwise holds the SDK
                // result.
                userBean.retCode = ret;
            }

        } while (false);

        return userBean;
    }

    private void sleeper(){
        // Polls every 100 ms while index runs from 30 down to 0, so at most 31 sleeps (about 3.1
        // s). It returns early on init or interruption, and it never reports a timeout, so callers
        // go on either way.
        int index = 30;

        while(!this.wlogin.isInit()&&index>=0){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
            index -= 1;
        }
    }

    /**
     * 账号+密码登陆
     * @Description:
     * @param userName
     * @param password
     * @param isNeedSave
     * @param isNeedAutoLogin
     * @return int
     */
    public int loginWithPwd(String userName, String password, boolean isNeedSave, boolean isNeedAutoLogin) {

        sleeper();

        WUserSigInfo wUserSigInfo = new WUserSigInfo();
        // Starts at 1, so a blank password returns 1 without calling the SDK.
        int ret = 1;

        if(!StringUtils.isBlank(password)){
            ret = this.wlogin.GetStWithPasswd(userName, QQBuyLoginConstants.APPID, password, wUserSigInfo, 1);
        }

        // The pending request is cancelled and the adapter replaced; the next call waits in
        // sleeper for the new adapter's OnInit.
        if(ret == QQBuyLoginConstants.E_PENDING) {
            cancel();
            initWlogin();
        }

        if(ret == 0){

            String lskey = new String(wUserSigInfo._lsKey);
            String st = new String(wUserSigInfo._userStWebSig);

            // Stores the raw lskey and a token encoded from name, lskey and web signature;
            // SaveUserInfo then records the nickname and login time.
            session.setValue("lotter_login_lskey", lskey);
            session.setValue("sp_login_skey", LoginTokeUtil.encode(userName, lskey, st));
            SaveUserInfo(userName, password, isNeedSave, isNeedAutoLogin);
        }

        return ret;
    }

    /**
     * @Description:保存昵称
     * @param userName
     * @param password
     * @param isNeedSave
     * @param isNeedAutoLogin
     * @return int
     */
    private int SaveUserInfo(String userName, String password, boolean isNeedSave, boolean isNeedAutoLogin) {

        WloginSimpleInfo wloginSimpleInfo = new WloginSimpleInfo();
        // The session identity and the table row are written only when the SDK returns basic info;
        // otherwise the tickets above stay stored beside the old nickname and time.
        boolean ret = this.wlogin.GetBasicUserInfo(userName, wloginSimpleInfo);

        if (ret && wloginSimpleInfo != null) {

            // Writing the current time restarts the seven-day window read by isLogin and
            // getLoginToken.
            session.setValue(userName, QQBuyLoginUtil.GetString(wloginSimpleInfo._nick),
                                       QQBuyLoginUtil.GetString(wloginSimpleInfo._age),
                                       QQBuyLoginUtil.GetString(wloginSimpleInfo._gander),
                                       Long.toString(System.currentTimeMillis()));

            SaveUserInfoToDB(userName, password, isNeedSave, isNeedAutoLogin);
        }

        // Returns 0 whatever happened above.
        return 0;
    }

    /**
     * @Description: 保存密码到数据库
     * @param userName
     * @param password
     * @param isNeedSave
     * @param isNeedAutoLogin
     * @return int
     */
    private int SaveUserInfoToDB(String userName, String password, boolean isNeedSave, boolean isNeedAutoLogin) {

        // 保存用户信息到数据库
        int deletedRows = 0;
        ContentValues values = new ContentValues();
        ContentResolver contentresolver = this.context.getContentResolver();

        values.put("f_lotter_login_name", userName);
        // The password is kept, encoded, only when saving or auto-login is requested, and
        // otherwise it is stored as an empty string; autoLogin only reads rows whose auto flag is
        // set.
        values.put("f_lotter_login_pwd", isNeedSave || isNeedAutoLogin ? QQBuyLoginUtil.encodePwd(password) : "");
        values.put("f_lotter_login_is_rem", Integer.valueOf(isNeedSave ? 1: 0));
        values.put("f_lotter_login_is_auto", Integer.valueOf(isNeedAutoLogin ? 1: 0));

        try {

            // Deleting this user's row first keeps one row per name and makes the new insert the
            // newest row, the one that getLastUserInfo reads.
            deletedRows = contentresolver.delete(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, "f_lotter_login_name = ?", new String[] {userName});

            if(0 > deletedRows)
                return 0;

            contentresolver.insert(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, values);
        } catch (Exception e) {

            if (null != e) {
                Log.d("SaveUserInfoToDB", e.getMessage());
            }
        }

        // Failures are only logged; callers get 0 in every case.
        return 0;
    }

    /**
     * @Description: 得到验证码
     * @param userName
     * @return Bitmap
     */
    public Bitmap getVerifyCode(String userName){

        byte[] picData = this.wlogin.GetPictureData(userName);

        // A missing or empty picture means there is no captcha to show, reported as null.
        if(picData == null || picData.length <= 0){
            return null;
        }

        return BitmapFactory.decodeByteArray(picData, 0, picData.length);
    }

    /**
     * @Description: 刷新验证码
     * @param userName
     * @return Bitmap
     */
    public Bitmap refreshVerifyCode(String userName){

        // A non-zero refresh result returns null without reading any picture.
        int ret = this.wlogin.RefreshPictureData(userName, 1);
        if(ret != 0){
            return null;
        }

        byte[] picData = this.wlogin.GetPictureData(userName);
        if(picData == null || picData.length <= 0){
            return null;
        }

        return BitmapFactory.decodeByteArray(picData, 0, picData.length);
    }

    /**
     * @Description: 账号+验证码的方式登陆
     * @param userName
     * @param password
     * @param isNeedSave
     * @param isNeedAutoLogin
     * @param verifyCode
     * @return int
     */
    public int verifyCodeLoginCheck(String userName, String password, boolean isNeedSave, boolean isNeedAutoLogin, String verifyCode){

        WUserSigInfo wUserSigInfo = new WUserSigInfo();
        // verifyCode must be non-null; its bytes use the platform default charset.
        int ret = this.wlogin.CheckPictureAndGetSt(userName, verifyCode.getBytes(), wUserSigInfo, 1);

        if(ret == 0){

            // Success is stored the same way as in loginWithPwd: the lskey, then the encoded
            // token, then the nickname and table row through SaveUserInfo.
            session.setValue("lotter_login_lskey", new String(wUserSigInfo._lsKey));
            session.setValue("sp_login_skey",
                             LoginTokeUtil.encode(userName,
                                                  new String(wUserSigInfo._lsKey),
                                                  new String(wUserSigInfo._userStWebSig)));

            SaveUserInfo(userName, password, isNeedSave, isNeedAutoLogin);
        }

        return ret;
    }

    public String getLoginErrMsg(){
        // Returns the adapter's message for its most recent failed request.
        return this.wlogin.GetLastErrMsg();
    }
}
