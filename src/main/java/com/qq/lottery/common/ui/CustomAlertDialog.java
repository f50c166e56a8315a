/*
 * Wraps AlertDialog as an info or yes/no dialog that records how it closed. initInfo or initYesNo
 * sets title, message and buttons; each button or a cancel stores a result code, forwards the
 * event to the optional CustomDialogListener, then closes the dialog. Callers read getResult
 * afterwards and may carry any object through setData and getData.
 */
package com.qq.lottery.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 此类功能及用法描述: ALERT对话框
 * 
 * 
 */
public class CustomAlertDialog extends AlertDialog {

	/** 信息对话框 */
	public static final int TYPE_INFO = 1;
	/** 是/否对话框 */
	public static final int TYPE_YESNO = 2;

	/** 无结果 */
	public static final int RST_NULL = 0;
	/** 确定 */
	public static final int RST_OK = 1;
	/** 是 */
	public static final int RST_YES = 1;
	/** 否 */
	public static final int RST_NO = 2;
	/** 取消 */
	public static final int RST_CANCEL = 3;

	protected int type = TYPE_INFO;
	/**
	 * Starts as RST_OK and is overwritten by the last button press or cancel; RST_OK and RST_YES
	 * are both 1, so type tells them apart.
	 */
	protected int result = RST_OK;
	protected CustomDialogListener dlgListener = null;
	protected Object data = null;

	public CustomAlertDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomAlertDialog(Context context) {
		super(context);
	}

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Reaches AlertDialog's private mAlert field by reflection and calls its setTitle; if the
	 * field or method is absent, any exception is logged and the normal setTitle is used instead.
	 */
	public void setTitle(CharSequence value) {
		try {
			Field field = AlertDialog.class.getDeclaredField("mAlert");
			field.setAccessible(true);
			Object objAlert = field.get(this);
			Method setTitleMethod = objAlert.getClass().getMethod("setTitle",
					CharSequence.class);
			setTitleMethod.invoke(objAlert, value);
		} catch (Exception ex) {
			Log.e("CustomAlertDialog", "setTitle exception", ex);
			super.setTitle(value);
		}
	}

	public void initInfo(String title, String msg, String okText) {
		type = TYPE_INFO;
		if (title != null) {
			setTitle(title);
		}
		if (msg != null) {
			setMessage(msg);
		}
		setButton(BUTTON_POSITIVE, okText, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener is read at click time, so setListener may be called before or after
				// init.
				result = RST_OK;
				if (dlgListener != null) {
					dlgListener.onClick(dialog, which);
				}
				dialog.dismiss();
			}
		});
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				result = RST_CANCEL;
				if (dlgListener != null) {
					dlgListener.onCancel(dialog);
				}
				dialog.cancel();
			}
		});
	}

	public void initYesNo(String title, String msg, String yesText,
			String noText) {
		type = TYPE_YESNO;
		if (title != null) {
			setTitle(title);
		}
		if (msg != null) {
			setMessage(msg);
		}
		setButton(BUTTON_POSITIVE, yesText, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				result = RST_YES;
				if (dlgListener != null) {
					dlgListener.onClick(dialog, which);
				}
				dialog.dismiss();
			}
		});
		setButton(BUTTON_NEGATIVE, noText, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The negative button records RST_NO, so a yes/no dialog yields 1, 2 or 3.
				result = RST_NO;
				if (dlgListener != null) {
					dlgListener.onClick(dialog, which);
				}
				dialog.dismiss();
			}
		});
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				result = RST_CANCEL;
				if (dlgListener != null) {
					dlgListener.onCancel(dialog);
				}
				dialog.cancel();
			}
		});
	}

	public void setListener(CustomDialogListener listener) {
		dlgListener = listener;
	}

	public int getResult() {
		return this.result;
	}
	
	public void setData(Object obj) {
		data = obj;
	}
	
	public Object getData() {
		return data;
	}
}
