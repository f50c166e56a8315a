package com.qq.lottery.common;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the dialog also finishes the given activity, so backing out of it closes that screen.
 */
class ManulCheckUpdateListener$1 implements DialogInterface.OnCancelListener {
  final ManulCheckUpdateListener listener;
  private final Activity activity;

  ManulCheckUpdateListener$1(ManulCheckUpdateListener listener, Activity activity)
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
