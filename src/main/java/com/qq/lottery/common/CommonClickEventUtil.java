/*
 * Routes a click action to an activity. goActivity turns an action code and a value string into a
 * Bundle of extras and hands it to go, which starts the activity by class name. ACTIVITYS maps the
 * codes "1" to "6" to class names. startActivity resolves a code through that map or passes a full
 * class name through. isActivity tells whether a string is such a code or a name under PREFIX.
 */
package com.qq.lottery.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qq.lottery.util.StringUtils;
import com.qq.lottery.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
* @Description: 跳转路由
*/
public class CommonClickEventUtil {
	public static final String NAV = "com.qq.lottery.navigation.NavigationActivity";
	public static final String SNAPUP = "com.qq.lottery.snap_up.SnapUpActivity";
	public static final String GOODS = "com.qq.lottery.goods.GoodsDetailsActivity";
	public static final String SEARCH = "com.qq.lottery.search.SearchResultActivity";
	public static final String URLACTION = "com.qq.lottery.AdvertActivity";
	public static final String POOL = "com.qq.lottery.special.SpecialListActivity";
	public static final String PREFIX = "com.qq.lottery.";
	public static final String ACTIONTYPE = "actionName";
	
	/**
	 * This map is public and not final, so other code can change its entries. A lookup with an
	 * unknown code returns null.
	 */
	public static Map<String,String> ACTIVITYS = null;
	static{
		ACTIVITYS = new HashMap<String,String>();
		ACTIVITYS.put("1", NAV);
		ACTIVITYS.put("2", SNAPUP);
		ACTIVITYS.put("3", GOODS);
		ACTIVITYS.put("4", SEARCH);
		ACTIVITYS.put("5", URLACTION);
		ACTIVITYS.put("6", POOL);
	}
	/**
	 * 判断ACTIVITY是否有效
	 * @param activity
	 * @return 是：true 否：false
	 */
	public static boolean isActivity(String activity){
		// For example, "3" passes through the map and "com.qq.lottery.goods.GoodsDetailsActivity"
		// passes the prefix test, while null or "7" returns false.
		if(activity!=null && (activity.startsWith(PREFIX, 0)|| ACTIVITYS.get(activity)!=null)){
			return true;
		}
		return false;
	}

	/**
	 * activity 跳转
	 * @param context 当前上下文
	 * @param destActivity 目标页
	 * @param extData 数据
	 */
	private static void go(Context context,String destActivity, Bundle extData) {

		// go only starts class names under PREFIX. A bare code such as "2" that was not first
		// resolved through ACTIVITYS is dropped without starting anything.
		if (context == null || destActivity == null
				|| !destActivity.startsWith(PREFIX, 0)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context,destActivity);
		if (extData != null) {
			intent.putExtras(extData);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// If the start throws, for example ActivityNotFoundException, the same intent with its
			// extras is redirected to NewVersionActivity with CLEAR_TOP.
			intent.setClass(context, NewVersionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	public static void startActivity(Context context,String activiy,Map<String,String> param){
		if(param==null||StringUtils.isBlank(activiy)){
			return;
		}
		Bundle bundle = new Bundle();
		Set<String> key = param.keySet();
		Iterator<String> it = key.iterator();
		String k = null;
		while (it.hasNext()) {
			k = it.next();
			String v = param.get(k);
				bundle.putString(k, v);
		}
		// A code found in ACTIVITYS is replaced by its class name. Otherwise activiy is taken as a
		// full class name and must start with PREFIX to get through go.
		if(ACTIVITYS.get(activiy)!=null){
			go(context,ACTIVITYS.get(activiy),bundle);
		}else{
			go(context,activiy,bundle);
		}
		
	}
	/**
	 * 跳转页面工具
	 * @param context
	 * @param actionName
	 * @param value
	 */
	public static void goActivity(Context context,String actionName,String value){
		if(context==null||actionName==null){
			return;
		}
		

		if (actionName.equals("1")) {// 导航
			TopicParam param = new TopicParam(value);
			Bundle b = new Bundle();
			b.putString("navigatioin_key", param.getKey());
			b.putString("navigatioin_value", param.getValue());
			if (!StringUtils.isBlank(param.getZkey1())) {
				b.putString("zkey1", param.getZkey1());
			}
			go(context,NAV, b);

		} else if (actionName.equals("2")) {// 抢购
			go(context,SNAPUP, null);

		} else if (actionName.equals("3")) {// 商品
			
		} else if (actionName.equals("4")) {// 搜索
	
			
		} else if (actionName.equals("5")||URLACTION.equals(actionName)) {// 打开URL

			UrlParam param = new UrlParam(value);
			Bundle b = new Bundle();
			b.putString("navigatioin_key", param.getTitle());
			b.putString("navigatioin_value", param.getUrl());
			go(context,URLACTION,b);

		} else if (actionName.equals("6")) {// 新版活动
			// Code 6 sends the parameters split on '&' to startActivity, which maps "6" to POOL.
			// If the split gives null, startActivity returns and nothing opens.
			Map<String, String> p = Util.getParam(value, "&");
			startActivity(context, actionName, p);
		} else {
			// Any other action name is treated as a class name. With parameters it goes through
			// startActivity; without them it goes straight to go with no extras.
			Map<String, String> p = Util.getParam(value, "&");
			if (p != null && p.size() > 0) {
				startActivity(context, actionName, p);
			} else {
				go(context,actionName, null);
			}
		}
	
	}
}
