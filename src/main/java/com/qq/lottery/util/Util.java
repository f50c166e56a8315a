package com.qq.lottery.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int getScreenWidth(WindowManager wm) {
		return wm.getDefaultDisplay().getWidth();
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 解析 "k=v&k=v" 形式的参数，从不返回 null
	 */
	public static Map<String, String> getParam(String data) {
		return getParam(data, "&");
	}

	public static Map<String, String> getParam(String data, String sep) {
		Map<String, String> map = new HashMap<String, String>();
		if (StringUtils.isEmpty(data)) {
			return map;
		}
		for (String pair : data.split(java.util.regex.Pattern.quote(sep))) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}

	public static List<Map<String, Object>> toMapList(String[][] rows, String[] keys) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(rows.length);
		for (String[] row : rows) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < keys.length && i < row.length; i++) {
				map.put(keys[i], row[i]);
			}
			list.add(map);
		}
		return list;
	}
}
