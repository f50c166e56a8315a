/*
 * Extends the login SDK helper only to log its OnInit callback and record that it fired, so
 * callers can poll isInit() before issuing requests.
 */
package com.qq.lottery.bean;

import android.content.Context;
import android.util.Log;

import oicq.wlogin_sdk.request.WtloginHelper;

public class WtloginHelperAdapter extends WtloginHelper {

    private boolean isInit = false;

    public WtloginHelperAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnInit(int code) {
        Log.d("WtloginHelperAdapter", "OnInit " + code);
        isInit = true;
    }

    public boolean isInit(){
        return isInit;
    }
}
