/*
 * Runs when the update check finishes: with info present, it marks the MainActivity as checked and
 * shows a yes/no dialog chosen by info.flag. Flag 1 offers an optional update through
 * UpdateDialogListener. Flag 2 shows a mandatory update through ForceUpdateDialogListener. Any
 * other flag shows nothing.
 */
package com.qq.lottery.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.base.BaseActivity;

/**
 * 自动检查更新监听器
 */
public class AutoCheckUpdateListener implements CheckListener {
	@Override
	public void onPostExecute(final Activity activity, UpdateInfo info) {
		if (info != null) {
			String title;
			String msg;
			String cfmText = activity.getString(R.string.qgo_ok);
			String cancelText = activity.getString(R.string.qgo_cancel);
			((MainActivity) activity).setsUpdateChecked(true);

			switch (info.flag) {
			// 普通升级
			case 1:
				title = activity.getString(R.string.update_found);

				msg = info.tips;
				UpdateDialogListener updateListener = new UpdateDialogListener(
						activity);
				updateListener.setUpdateInfo(info);
				((BaseActivity) activity).showYesNoDialog(title, msg, cfmText,
						cancelText, updateListener, null);
				break;

			// 强制升级
			case 2:

				title = activity.getString(R.string.update_found_important);
				msg = info.tips;

				ForceUpdateDialogListener listener = new ForceUpdateDialogListener(
						activity);
				listener.setUpdateInfo(info);
				((BaseActivity) activity).showYesNoDialog(title, msg, cfmText,
						cancelText, listener, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								activity.finish();
							}
						});

				break;

			default:
				// 无更新
				break;
			}
		}
	}
}
