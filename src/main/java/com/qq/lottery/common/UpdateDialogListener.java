/*
 * Acts on update dialog buttons: positive calls UpdateChecker.installApk when checkHasUninstallApk
 * returns true for the stored UpdateInfo, else downloadApk; any other button does nothing.
 */
package com.qq.lottery.common;

import android.app.Activity;
import android.content.DialogInterface;

public class UpdateDialogListener implements DialogInterface.OnClickListener {

	private Activity owner;
	
	private UpdateInfo mUpdateInfo;
	
	public UpdateDialogListener(Activity activity) {
		owner = activity;
	}
	
	/**
	 * Set this before a positive click, since onClick passes the value straight to UpdateChecker.
	 */
	public void setUpdateInfo(UpdateInfo info) {
		mUpdateInfo = info;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_POSITIVE: {
			if (UpdateChecker.checkHasUninstallApk(mUpdateInfo, owner)) {
				UpdateChecker.installApk(owner);
			} else {
				UpdateChecker.downloadApk(mUpdateInfo, owner);
			}
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		default:
			break;
		}
	}

}
