/*
 * Handles the buttons of the mandatory-update dialog. mUpdateInfo stays null until setUpdateInfo
 * is called, and it is the value the positive button passes to UpdateChecker. Positive installs an
 * already downloaded package or starts a download. Negative finishes the owner activity, so
 * declining closes the screen.
 */
package com.qq.lottery.common;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框回调函数（强制更新）
 */
public class ForceUpdateDialogListener implements DialogInterface.OnClickListener {

    /**
     * 更新信息保存
     */
    private UpdateInfo mUpdateInfo = null;

    /**
     * owner activity
     */
    private Activity owner = null;

    /**
     * 构造函数
     *
     * @param activity 所属activity
     */
    public ForceUpdateDialogListener(Activity activity) {
        this.owner = activity;
    }

    /**
     * 设置更新信息
     *
     * @param info 更新信息
     */
    public void setUpdateInfo(UpdateInfo info) {
        mUpdateInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Other button ids, such as the neutral button, fall through without any action.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                /**
                 * 找出已下载的没安装的包，如果已下载那就直接安装
                 * 没有就直接下载
                 */
                if (UpdateChecker.checkHasUninstallApk(mUpdateInfo, owner)) {
                    UpdateChecker.installApk(owner);
                } else {
                    UpdateChecker.downloadApk(mUpdateInfo, owner);
                }

                break;
            case DialogInterface.BUTTON_NEGATIVE:
                owner.finish();
                break;
        }

    }

}
