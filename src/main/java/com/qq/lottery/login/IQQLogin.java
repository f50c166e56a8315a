/*
 * Callback contract for reacting to QQ login and logout broadcasts.
 */
package com.qq.lottery.login;

/**
 * @Description: QQ登录相关操作，如登录，登出
 */
public interface IQQLogin {
	 boolean onLogin(final String uin, final String nickName);
	 boolean onLogout();
}
