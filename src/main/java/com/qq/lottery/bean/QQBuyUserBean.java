/*
 * Holds one saved login as plain mutable fields. getLastUserInfo fills the name, password and
 * flags from the user table, and autoLogin adds the nickname, the status flag and the SDK result
 * code.
 */
package com.qq.lottery.bean;

public class QQBuyUserBean {

    public int		flag		= 0;
    public String	userName	= "";
    public String	nickName	= "";
    public String	lskey		= "";
    public String	mobileKey	= "";
    public int		isRember	= 0;
    public int		isAuto		= 0;
    public String	pwd			= "";
    public long		startTime	= 0;
    public int		retCode		= -1;

    public void clear() {

        this.flag = 0;
        this.userName = "";
        this.nickName = "";
        this.lskey = "";
        this.mobileKey = "";
        this.isRember = 0;
        this.isAuto = 0;
        this.pwd = "";
        this.startTime = 0;
        // clear() leaves retCode at 0, unlike the initial -1 that marks that no attempt was made.
        this.retCode = 0;
    }
}
