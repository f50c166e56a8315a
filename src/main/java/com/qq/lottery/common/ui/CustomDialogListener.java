package com.qq.lottery.common.ui;

import android.content.DialogInterface;

/**
 * CustomAlertDialog的按钮和取消回调
 */
public interface CustomDialogListener {
	void onClick(DialogInterface dialog, int which);

	void onCancel(DialogInterface dialog);
}
