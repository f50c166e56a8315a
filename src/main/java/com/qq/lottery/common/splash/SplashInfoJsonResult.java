/*
 * Turns a splash response into splashInfoList once JsonResult's common fields parse, so callers
 * can hand the list to SplashUtil.
 */
package com.qq.lottery.common.splash;

import com.qq.lottery.common.JsonResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashInfoJsonResult extends JsonResult{
    /**
     * Stays null if the common check fails; becomes empty, not null, when "data" is absent.
     */
    public List<SplashInfo> splashInfoList= null;

    /**
     * Reads the common fields, then "data": a list of {imgName, imgUrl, startTime, endTime} (seconds).
     */
    @Override
    public boolean parseJsonObj() {
        if (!parseJsonObjCommon()) {
            return false;
        }
        try {
            JSONArray data = jsonObj.optJSONArray("data");
            splashInfoList = new ArrayList<SplashInfo>();
            for (int i = 0; data != null && i < data.length(); i++) {
                // A non-object element throws; the catch then sets ERR_JSON_PARSE_FAILED and
                // returns false, leaving only the items read so far in the list.
                JSONObject item = data.getJSONObject(i);
                SplashInfo splashInfo = new SplashInfo();
                // Missing fields become "" or 0, which genSplashInfoMap later drops.
                splashInfo.imgName = item.optString("imgName", "");
                splashInfo.imgUrl = item.optString("imgUrl", "");
                splashInfo.startTime = item.optLong("startTime", 0);
                splashInfo.endTime = item.optLong("endTime", 0);
                splashInfoList.add(splashInfo);
            }
        } catch (JSONException e) {
            setError(ERR_JSON_PARSE_FAILED);
            return false;
        }
        return true;
    }

}
