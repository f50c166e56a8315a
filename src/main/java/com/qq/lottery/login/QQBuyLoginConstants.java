/*
 * Shared constants for the QQ login flow: broadcast action names, the preference file name and its
 * keys, handler message codes, result and error codes, token type flags, and the database and
 * content provider names. Broadcasts sent with the login, logout or exit actions are decoded by
 * QQLoginNotifyService, which reads the login name and nickname extras under these same keys. Two
 * static helpers turn codes into something usable: checkMsg pairs a message code with a count
 * offset by MAGICNUM, and getErrMsg maps a login return code to a user-facing Chinese message.
 * NAV_MAP maps navigation keys to category labels.
 */
package com.qq.lottery.login;

import java.util.HashMap;
import java.util.Map;

public class QQBuyLoginConstants {
    // 登录登出退出广播
    public static final String QQBUY_LOGIN_ACTIVITY = "com.qq.lottery.login";
    public static final String QQBUY_LOGOUT_ACTIVITY = "com.qq.lottery.logout";
    public static final String QQBUY_EXIT_ACTIVITY = "com.qq.lottery.exit";

    // keys for bundle
    public static final String MESSAGEID = "f_lotter_MESSAGEID";

    // 登录相关的shared preference key
    public static final String NAMD_OF_PREFERENCES = "com.qq.lotter.user";
    public static final String QQBUY_LOGIN_SID = "lotter_login_sid"; // shared id
    public static final String QQBUY_LOGIN_LSKEY = "lotter_login_lskey";
    public static final String QQBUY_LOGIN_SKEY = "lotter_login_skey";
    public static final String QQBUY_LOGIN_TOKEN = "sp_login_skey";
    public static final String QQBUY_LOGIN_TIME = "lotter_login_time";
    public static final String QQBUY_LOGIN_NAME = "f_lotter_login_name"; // 用户名
    public static final String QQBUY_LOGIN_PWD = "f_lotter_login_pwd";  // 密码
    public static final String QQBUY_LOGIN_IS_REM = "f_lotter_login_is_rem"; // 是否记住密码
    public static final String QQBUY_LOGIN_IS_AUTO = "f_lotter_login_is_auto"; // 是否自动登录
    public static final String QQBUY_LOGIN_NICK_NAME="qqbuy_login_nick_name";
    public static final String LAST_LOGIN_UIN = "last_login_name";    // 上次登录的用户名

    public static final String QQBUY_LOGIN_MKEY = "lotter_login_mobileKey";
    public static final String QQBUY_REGIONID = "lotter_regionid";

    /**
     * Not final, so code elsewhere may reassign this default region.
     */
    public static String QQBUY_REGIONID_DEFAULT = "440000";

    // navigation
    public static final String NAVIGATIONKEY = "navigatioin_key";
    public static final String NAVIGATIONVALUE = "navigatioin_value";
    public static final String NAVIGATIONZKEY1 = "zkey1";
    public static final String NAVIGATIOPAGID = "navigatioin_PAGID";

    // message director of message handler
    public static final int SET_ONLOGIN_TRUE = 100;
    public static final int SET_ONLOGIN_FALSE = 101;
    public static final int REF_VERIFY_CODE = 102;
    public static final int CLOSE_TITEL_IMAGE = 103;
    public static final int OPEN_TITEL_IMAGE = 104;
    public static final int IS_LOGIN = 105;
    public static final int NONE_LOGIN = 106;

    // message return params
    public static final int S_SUCCESS = 0; // no error
    public static final int S_PWD_WRONG = 1; // password error to relogin
    public static final int S_GET_IMAGE = 2;  // vertify with image
    public static final int LOG_ERR = 99;  // other error

    // login errcode
    public static final int E_NO_RET    = -1000;
    public static final int E_PENDING   = -1001;
    public static final int E_DECRYPT   = -1002;
    public static final int E_NO_UIN    = -1003;
    public static final int E_NO_KEY    = -1004;
    public static final int E_TLV_VERIFY = -1005;
    public static final int E_NO_TGTKEY = -1006;

    public static final long APPID = 677010803;
    public static final int LSKEYTYPE = 1;
    public static final int SSKEYTYPE = 2;
    public static final int SIDTYPE = 4;
    public static final int MAGICNUM = 26;
    // 自动登录的有效时间
    public static final long LOGINEXPIRETIME = 7*24*3600*1000;
    public static final int DO_LOGIN = 888888;
    public static final int DO_LOGOUT = 888889;

    public static final String DATABASE_NAME = "qqlotter.db";
    public static final int DATABASE_VERSION = 2;
    public static final String TABLE_NAME = "t_lotter_user";
    public static final String DATABASE_URI = "content://com.qq.lotter.bean.QQBuyUserContentProvider";

    public static final String LOGIN_PARAM_UIN = "uin";
    public static final String LOGIN_PARAM_LSKEY = "lskey";
    public static final String LOGIN_PARAM_SSKEY = "sskey";
    public static final String LOGIN_PARAM_SID = "sid";

    /**
     * True only when countMsg equals msg plus MAGICNUM; for example msg 100 (SET_ONLOGIN_TRUE)
     * matches countMsg 126 and nothing else.
     */
    public static boolean checkMsg(int msg, int countMsg){
        return countMsg==msg+MAGICNUM;
    }
    /**
     * Mutable public static map, filled once by the static block below when the class loads; each
     * key is a navigation id and each value its Chinese category label.
     */
    public static Map<String, String> NAV_MAP = new HashMap<String, String>();

    static{
        NAV_MAP.put("digital","数码家电");
        NAV_MAP.put("sport","运动鞋包");
        NAV_MAP.put("jewelry","珠宝饰品");
        NAV_MAP.put("beauty","美容美妆");
        NAV_MAP.put("trend","潮流服饰");
        NAV_MAP.put("food", "食品酒水");
        NAV_MAP.put("maternal", "母婴玩具");
        NAV_MAP.put("home", "居家生活");
    }

    public static String getErrMsg(int sRet){
        // The login-timeout text is the fallback, so any code not matched below, including
        // S_SUCCESS, returns it.
        String msg = "登陆超时！";
        switch(sRet){
            case S_PWD_WRONG:
                msg = "您输入的密码不正确，请重新输入！";
                break;
            case S_GET_IMAGE:
                msg = "需要验证码输入！";
                break;
            case 6:
                msg = "提交信息不全，请重新输入！";
                break;
            case 4:
                msg = "您输入的验证码错误，重新输入！";
                break;
            case 5:
                msg = "您的账号不存在，或非法！";
                break;
            case 7:
                msg = "不允许登录！";
                break;
            case 10:
                msg = "频繁登录！";
                break;
            case 14:
                msg = "其它错误！";
                break;
            case 42:
                msg = "号码锁定！";
                break;
            case 33:
                msg = "您的帐号是黑名单！";
                break;
            case 41:
                msg = "靓号服务到期！";
                break;
            case 15:
                msg = "A2超期！";
                break;
            case 12:
                msg = "必须用name账号登陆！";
                break;
            case 32:
                msg = "您的帐号被冻结！";
                break;
            case 11:
                msg = "拉取签名类型非法 ！";
                break;
            case 40:
                msg = "封号禁止登录！";
                break;
            case 18:
                msg = "号码不存在！";
                break;
            default:
                break;
        }
        // Checked after the switch, so this range overrides any case above; for example 130 yields
        // the system-error text.
        if(sRet>=128 && sRet<=142)
            msg= "系统错误！";
        // E_PENDING (-1001) lies outside the switch cases, so only this check gives it the
        // poor-network text.
        if(sRet==E_PENDING)
            msg = "当前网络状况不佳，请耐心等待15秒后再登录！";
        return msg;
    }
}
