/*
 * Runs a five-tab bottom bar that loads each tab's page into the host screen's web view. Inflation
 * in init fills the buttons and the btns array, whose indexes 0 to 4 match the bIndex each click
 * sets. A click picks bIndex and loadUrl and tells the host MainActivity which tab is selected. It
 * then loads the URL into webView1 when the current screen has one, or starts a screen carrying
 * forward_url and bIndex as extras. Those two fields are the state shared by the click handler and
 * the switch methods.
 */
package com.qq.lottery.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.login.QQBuyLoginActivity;

public class BottomBar extends LinearLayout implements View.OnClickListener {

	protected ImageButton btnHome = null;
	protected ImageButton btnCategory = null;
	protected ImageButton btnCart = null;
	protected ImageButton btnMy = null;
	protected ImageButton btnMore = null;
	protected CountImageView counter = null;
	/**
	 * Filled by initButtons in tab order and indexed by setSelect and unSelectAll, so it must be
	 * allocated before init runs, as both constructors do.
	 */
	protected ImageButton btns[] ;

	/**
	 * Tab index of the last click, 0 to 4, sent as the bIndex extra alongside loadUrl as
	 * forward_url.
	 */
	private int bIndex = 0;
	private String loadUrl;
	
	public BottomBar(Context context) {
		super(context);
		btns = new ImageButton[5];
		init(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		btns = new ImageButton[5];
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {

		this.setOrientation(HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating into this bar must come before initButtons, whose findViewById calls would
		// otherwise return null and fail on setOnClickListener.
		inflater.inflate(R.layout.bottombar_layout, this);

		initButtons();
	}

	/**
	 * Adds the current tab extras to the caller's intent and starts it with a fade; the context
	 * must be an Activity or the cast fails.
	 */
	protected void switchMainActivity(Intent in){
		Activity currActivity = (Activity) getContext();		
		Bundle data = new Bundle();
		data.putString("forward_url", loadUrl);
		data.putInt("bIndex", bIndex);
		in.putExtras(data);
		currActivity.startActivity(in);
		currActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	protected void switchMainActivity(Class<?> mainActCls){
		Activity currActivity = (Activity) getContext();
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("forward_url", loadUrl);
		data.putInt("bIndex", bIndex);
		intent.putExtras(data);
		intent.setClass(getContext(),mainActCls);
		currActivity.startActivity(intent);
		currActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	/**
	 * Opens the login screen, passing the full class name of successClass as forward_activity.
	 */
	protected void loginIn(Class<? extends Activity> successClass){
		Context context = getContext();
		Intent intent = new Intent(getContext(),QQBuyLoginActivity.class);	
		Bundle data = new Bundle();
		data.putString("forward_activity", successClass.getName());
		intent.putExtras(data);
		context.startActivity(intent);
	}
	protected void beforeLoad(){
		
		Intent in = new Intent(getContext(), MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("bIndex", bIndex);
		bundle.putString("forward_url", loadUrl);
		in.putExtras(bundle);
		
	}
	@Override
	public void onClick(View v) {
		// The cast requires the bar to sit in a MainActivity; in any other activity a click throws
		// ClassCastException.
		MainActivity currActivity = (MainActivity) getContext();

		// Null when the current screen has no webView1; each tab then falls back to starting
		// MainActivity with the extras.
		WebView webView = (WebView) currActivity.findViewById(R.id.webView1);
		switch (v.getId()) {
		case R.id.bottomBarHomeBtn: {
			bIndex = 0;
			// Logged-in users get an https URL carrying the session login token as uk; others get
			// the http URL without it.
			if(currActivity.isLogin()){
				loadUrl = "https://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "&uk=" + currActivity.qQBuyUserSession.getLoginToken();
			}else{
				loadUrl = "http://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM;
			}
			currActivity.selectBottomBar(bIndex);
			if (webView != null) {
				beforeLoad();
				webView.loadUrl(loadUrl);
			} else {
				switchMainActivity(MainActivity.class);
			}
		}
			break;
		case R.id.bottomBarCategoryBtn: {
			bIndex = 1;
			currActivity.selectBottomBar(bIndex);
			if(currActivity.isLogin()){
				loadUrl = "https://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "&uk=" + currActivity.qQBuyUserSession.getLoginToken() + "#item=getAllItemList";
			}else{
				loadUrl = "http://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM +"#item=getAllItemList";
			}
			currActivity.selectBottomBar(bIndex);
			if (webView != null) {
				beforeLoad();
				webView.loadUrl(loadUrl);
			} else {
				switchMainActivity(MainActivity.class);
			}
		}
			break;
		case R.id.bottomBarCartBtn: {
			bIndex = 2;
			// Tabs 2 to 4 update this bar's highlight directly before notifying the activity; tabs
			// 0 and 1 leave that to selectBottomBar.
			setSelect(bIndex);
			currActivity.selectBottomBar(bIndex);
			if(currActivity.isLogin()){
				loadUrl = "https://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "&uk=" + currActivity.qQBuyUserSession.getLoginToken() + "#cms=template&tid=lottery_news";
			}else{
				loadUrl = "http://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "#cms=template&tid=lottery_news";
			}
			if (webView != null) {
				beforeLoad();
				webView.loadUrl(loadUrl);
			} else {
				switchMainActivity(MainActivity.class);
			}
		}
			break;
		case R.id.bottomBarMyBtn: {
			bIndex = 3;
			setSelect(bIndex);
			currActivity.selectBottomBar(bIndex);
			if(currActivity.isLogin()){
				loadUrl = "https://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "&uk=" + currActivity.qQBuyUserSession.getLoginToken() + "#my=myLottery";
			}else{
				loadUrl = "http://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM + "#my=myLottery";
			}
			if (webView != null) {
				beforeLoad();
				webView.loadUrl(loadUrl);
			} else {
				switchMainActivity(MainActivity.class);
			}
		}
			break;
		case R.id.bottomBarMoreBtn: {
			// More always switches to MainMoreActivity with the current loadUrl and bIndex,
			// whether or not a web view is present.
			bIndex = 4;
			setSelect(bIndex);
			currActivity.selectBottomBar(bIndex);
			Intent in = new Intent();			
			Bundle data = new Bundle();
			data.putInt("bIndex", bIndex);	
			loadUrl = "http://lottery.example/?_app=1&vb2ctag=" + QQBuyLoginActivity.DITCHNUM;
			data.putString("bIndex", loadUrl);
			in.putExtras(data);
			switchMainActivity(MainMoreActivity.class);
		}
			break;
		}
	}

	protected void initButtons() {

		btnHome = (ImageButton) findViewById(R.id.bottomBarHomeBtn);
		btnHome.setOnClickListener(this);

		btnCategory = (ImageButton) findViewById(R.id.bottomBarCategoryBtn);
		btnCategory.setOnClickListener(this);

		btnCart = (ImageButton) findViewById(R.id.bottomBarCartBtn);
		btnCart.setOnClickListener(this);

		btnMy = (ImageButton) findViewById(R.id.bottomBarMyBtn);
		btnMy.setOnClickListener(this);

		btnMore = (ImageButton) findViewById(R.id.bottomBarMoreBtn);
		btnMore.setOnClickListener(this);
		
		counter = (CountImageView)findViewById(R.id.counter);
		// The counter shares this listener, but its id matches no case in onClick, so its clicks
		// do nothing.
		counter.setOnClickListener(this);

		btns[0] = btnHome;
		btns[1] = btnCategory;
		btns[2] = btnCart;
		btns[3] = btnMy;
		btns[4] = btnMore;
		
	}

	public void setSelect(int index) {
		// Out-of-range indexes return early and leave the current highlight as is.
		if (index < 0 || index >= btns.length) {
			return;
		}
		// Only buttons whose state differs are changed; e.g. setSelect(2) deselects a selected
		// button 0 and selects button 2, and select itself acts only on buttons with stateCount 3.
		for (int i = 0; i < btns.length; i++) {
			if (i != index) {
				if (btns[i].isSelected) {
					btns[i].select(false);
				}
			} else {
				if (!btns[i].isSelected()) {
					btns[i].select(true);
				}
			}
		}
	}
	
	public void unSelectAll(){
		for(int i=0;i<btns.length;i++){
			btns[i].select(false);
		}
	}
}
