/*
 * Reads and writes SettingInfo fields in a private SharedPreferences file, one key per field.
 */
package com.qq.lottery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 关于setting信息的读写类
 * 
 */
public class SettingStorageUtils {
	
	/**
	 * 将所有用户设置信息写入SP中
	 * 
	 * @param ctx
	 * @param settingInfo
	 */
	public static void writeToSp(Context ctx, SettingInfo settingInfo) {
		if (ctx == null || settingInfo == null) {
			return;
		}else{
			SharedPreferences setting = ctx.getSharedPreferences(SettingInfo.NAME_OF_SPSETTING, Context.MODE_PRIVATE);
			Editor editor = setting.edit();
			editor.putString(SettingInfo.SettingKeys.ITEM_ENV, settingInfo.env);
			editor.putBoolean(SettingInfo.SettingKeys.ITEM_AUTO_NTF, settingInfo.auto_ntf);
			editor.putBoolean(SettingInfo.SettingKeys.ITEM_SHAKE_NTF, settingInfo.shake_ntf);
			editor.putBoolean(SettingInfo.SettingKeys.ITEM_RING_NTF, settingInfo.ring_ntf);
			// commit writes synchronously, so the values are stored when this returns.
			editor.commit();
		}
	}
	
	/**
	 * 从SharePreferences中将所有用户设置信息读出来
	 * 
	 * @param ctx
	 */
	public static SettingInfo readFromSp(Context ctx) {
		if (ctx == null) {
			return null;
		}

		SettingInfo si = null;
		try {
			si = new SettingInfo();
			SharedPreferences sp = ctx.getSharedPreferences(SettingInfo.NAME_OF_SPSETTING, Context.MODE_PRIVATE);

			// The auto-notification key alone marks first use. When it is absent, defaults of auto
			// on and shake and ring off are stored before reading. Example: after clearSp, the
			// next read returns auto_ntf true.
			if (!sp.contains(SettingInfo.SettingKeys.ITEM_AUTO_NTF)) {
				Editor editor = sp.edit();
				editor.putBoolean(SettingInfo.SettingKeys.ITEM_AUTO_NTF, true);
				editor.putBoolean(SettingInfo.SettingKeys.ITEM_SHAKE_NTF, false);
				editor.putBoolean(SettingInfo.SettingKeys.ITEM_RING_NTF, false);
				editor.commit();
			}

			// Read after the seeding above, so the three flags reflect stored values; env is never
			// seeded.
			si.env = sp.getString(SettingInfo.SettingKeys.ITEM_ENV, "");
			si.auto_ntf = sp.getBoolean(SettingInfo.SettingKeys.ITEM_AUTO_NTF, false);
			si.shake_ntf = sp.getBoolean(SettingInfo.SettingKeys.ITEM_SHAKE_NTF, false);
			si.ring_ntf = sp.getBoolean(SettingInfo.SettingKeys.ITEM_RING_NTF, false);
		} catch (Exception e) {
			// Any exception discards the partly filled object, so callers must handle null here as
			// well as for a null context.
			si = null;
		}

		return si;
	}

	public static void clearSp(Context ctx) {
		if (ctx == null) {
			return;
		}

		SharedPreferences sp = ctx.getSharedPreferences(SettingInfo.NAME_OF_SPSETTING, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

}
