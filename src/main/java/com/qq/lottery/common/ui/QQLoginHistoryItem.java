package com.qq.lottery.common.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.qq.lottery.R;

/**
 * 登录历史列表的一行: 帐号(qqbuy_login_txt)和清除按钮(clear_btn)
 */
public class QQLoginHistoryItem extends LinearLayout {

	public QQLoginHistoryItem(Context context) {
		super(context);
		inflate(context, R.layout.login_list_view, this);
	}
}
