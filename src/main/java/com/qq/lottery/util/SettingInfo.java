/*
 * Plain holder for user settings, together with the SharedPreferences file name, key names and
 * environment values that SettingStorageUtils uses to store them.
 */
package com.qq.lottery.util;

/**
 * setting信息
 * 
 */
public class SettingInfo {
	
	public static final String NAME_OF_SPSETTING = "com.qq.lottery.settings";
	
	/**
	 * Defaults to ENV_IDC here, but readFromSp replaces it with an empty string when no env has
	 * been stored.
	 */
	public String env = SettingValues.ENV_IDC;
	public boolean auto_ntf = false;
	public boolean shake_ntf = false;
	public boolean ring_ntf = false;

	/**
	 * 查询相应的存储键值字段定义
	 *
	 */
	public static class SettingKeys {
		public static final String ITEM_ENV = "mEnv";
		public static final String ITEM_AUTO_NTF = "autoNtf";
		public static final String ITEM_SHAKE_NTF = "shakeNtf";
		public static final String ITEM_RING_NTF = "ringNtf";
	}

	/**
	 * 查询相应的存储键值所对应的值
	 *
	 */
	public static class SettingValues {
		public static final String ENV_IDC = "1";
		public static final String ENV_PRE = "2";
		public static final String ENV_GAMMA = "0";
	}

}
