package com.qq.lottery.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.qq.lottery.R;
import com.qq.lottery.base.BaseActivity;
import com.qq.lottery.util.StringUtils;

/**
 * 手动检查更新监听器：出错提示，已是最新提示，或弹出普通/强制升级对话框
 */
public class ManulCheckUpdateListener implements CheckListener {
	@Override
	public void onPostExecute(final Activity activity, UpdateInfo info) {
		BaseActivity act = (BaseActivity) activity;
		String ok = activity.getString(R.string.qgo_ok);
		if (info.result != 0) {
			String msg = StringUtils.isEmpty(info.msg) ? activity.getString(R.string.update_fail) : info.msg;
			act.showAlertDialog(activity.getString(R.string.update_fail), msg, ok, null, null);
			return;
		}
		switch (info.flag) {
		case 1:
			UpdateDialogListener updateListener = new UpdateDialogListener(activity);
			updateListener.setUpdateInfo(info);
			act.showYesNoDialog(activity.getString(R.string.update_found), info.tips,
					activity.getString(R.string.update_right_now), activity.getString(R.string.qgo_cancel),
					updateListener, null);
			break;
		case 2:
			ForceUpdateDialogListener forceListener = new ForceUpdateDialogListener(activity);
			forceListener.setUpdateInfo(info);
			act.showYesNoDialog(activity.getString(R.string.update_found_important), info.tips,
					activity.getString(R.string.update_right_now), activity.getString(R.string.exit),
					forceListener, new FinishOnCancelListener(this, activity));
			break;
		default:
			act.showAlertDialog(activity.getString(R.string.update_not_found),
					activity.getString(R.string.update_already_latest), ok, null, null);
			break;
		}
	}

	/**
	 * Cancelling the dialog also finishes the given activity, so backing out of it closes that screen.
	 */
	static class FinishOnCancelListener implements DialogInterface.OnCancelListener {
		final ManulCheckUpdateListener listener;
		private final Activity activity;

		FinishOnCancelListener(ManulCheckUpdateListener listener, Activity activity)
		{
			this.listener = listener;
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			this.activity.finish();
		}
	}
}
