package com.qq.lottery.common.splash;

import com.qq.lottery.common.JsonResult;

import java.util.List;

public class SplashInfoJsonResult extends JsonResult{
    public List<SplashInfo> splashInfoList= null;

    @Override
    public boolean parseJsonObj() {
        
        return true;
    }

}
