/*
 * Manages splash schedules and their cached images. genSplashInfoMap turns parsed SplashInfo items
 * into the name-to-"start|end" map that SplashStorageUtils stores, saveSplashImages fetches each
 * image into ImageCache under a "splash" path, and validateStoredSplashes drops expired entries,
 * deletes their images and rewrites storage. readValid uses isSplashInfoValidNow on each stored
 * entry.
 */
package com.qq.lottery.common.splash;

import android.content.Context;
import android.graphics.Bitmap;

import com.qq.lottery.util.ImageCache;
import com.qq.lottery.util.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplashUtil {
    private static final String CACHE_PATH_PRE = "splash";
    /**
     * 判断当前时间是否在开屏时间范围内（格式：开始秒数|结束秒数）
     */
    public static boolean isSplashInfoValidNow(String timeinfo) {
    	// Example: "100|200" is valid for current epoch seconds 100 through 199, the end being
    	// exclusive. Without '|' both bounds stay 0, so the check fails; unparsable numbers are
    	// swallowed and give false.
    	boolean isValid = false;
        if(StringUtils.isEmpty(timeinfo)){
            return isValid;
        }
        
        try{
            int index  = timeinfo.indexOf('|');
            long sTime = 0;
            long eTime = 0;
            if(index != -1){
                sTime = Long.parseLong(timeinfo.substring(0,index));
                eTime = Long.parseLong(timeinfo.substring(index + 1));
            }
            // Milliseconds divided by 1000 so the comparison is in seconds like the stored bounds.
            long currTime = Calendar.getInstance().getTimeInMillis()/1000;
            if(currTime >= sTime && currTime < eTime){
                isValid = true;
            }
        }catch(Exception e){}
        return isValid;
    }

    private static boolean isSplashInfoInvalidNow(String timeinfo) {
    	// True only once the end second has passed, e.g. "100|200" at second 200 or later; empty,
    	// '|'-less or unparsable entries give false and so are kept.
    	boolean isInvalid = false;
        if(StringUtils.isEmpty(timeinfo)){
            return isInvalid;
        }
        
        try{
            int index  = timeinfo.indexOf('|');
            if(index != -1){
                // Parsed only so a non-numeric start throws and the entry is not treated as
                // expired.
                Long.parseLong(timeinfo.substring(0,index));
                long eTime = Long.parseLong(timeinfo.substring(index + 1));
                isInvalid = Calendar.getInstance().getTimeInMillis()/1000 >= eTime;
            }
        }catch(Exception e){}
        return isInvalid;
    }
    
    public static Map<String,String> genSplashInfoMap(List<SplashInfo> splashInfoList) {
    	HashMap<String, String> result = null;
        if(splashInfoList != null){
            
            int splashInfoNum = splashInfoList.size();
            // An empty list returns null, just like a null list, never an empty map.
            if(splashInfoNum <= 0){
                return result;   
            }
            
            Map<String,String> splashInfoMap = new HashMap<String, String>(splashInfoNum);
            for(SplashInfo splashInfo : splashInfoList){
                // Skips nameless or non-positive-time items; a repeated imgName keeps the later
                // item's window.
                if(StringUtils.isEmpty(splashInfo.imgName) || splashInfo.startTime <= 0 || splashInfo.endTime <= 0){
                    continue;
                }
                splashInfoMap.put(splashInfo.imgName, String.valueOf(splashInfo.startTime)+"|"+splashInfo.endTime);
            }
            result =  (HashMap<String, String>) splashInfoMap;
        }
        
        return result;
    }
    
    public static void saveSplashImages(List<SplashInfo> splashInfoList){
        if(splashInfoList == null || splashInfoList.size() == 0){
            return;
        }
        
        for(SplashInfo sp : splashInfoList){
            if(sp != null){
                String absPath = genImageFullPath(sp.imgName); 
                // The image name alone keys the cache file, so a saved name is not fetched again
                // even if its URL changed.
                if(!ImageCache.isImageSaved(absPath)){
                    Bitmap b = ImageCache.downloadBitmapFromURL(sp.imgUrl);
                    ImageCache.writeBitmapCache(absPath, b);
                }
            }
        }
    }
    
    public static String genImageFullPath(String splashName){
    	return ImageCache.genFilePath(CACHE_PATH_PRE, splashName);
    }

	public static void validateStoredSplashes(Context ctx) {
		Map<String, String> splashInfoMap = SplashStorageUtils.readAll(ctx);
		// Keys are copied so entries can be removed from splashInfoMap inside the loop without a
		// ConcurrentModificationException.
		Set<String> keys = new HashSet<String>(splashInfoMap.keySet());
		boolean hasInvalid = false;
		for (String key : keys) {
			String timeinfo = splashInfoMap.get(key);
			if (isSplashInfoInvalidNow(timeinfo)) {
				hasInvalid = true;
				splashInfoMap.remove(key);

				String absPath = genImageFullPath(key);
				ImageCache.deleteBitmapCache(absPath);
			}
		}
		// Storage is rewritten only if something expired; write clears the file and re-adds the
		// survivors.
		if (hasInvalid) {
			SplashStorageUtils.write(ctx, splashInfoMap);
		}
	}
}
