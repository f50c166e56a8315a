/*
 * Keeps splash schedules in one private SharedPreferences file, keyed by image name with
 * "start|end" second strings as values, the form SplashUtil.genSplashInfoMap builds. write
 * replaces the whole file, readValid picks an entry whose window holds the current time, and
 * readAll hands the raw map to SplashUtil.validateStoredSplashes for pruning. Errors are logged
 * and turned into a silent return or null.
 */
package com.qq.lottery.common.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.qq.lottery.util.StringUtils;

import java.util.Map;
import java.util.Set;

public class SplashStorageUtils {

    public static final String NAME_OF_SPSETTING = "com.qq.buy.splash";
    public static void write(Context ctx,Map<String, String> splashValues){

        if(ctx == null || splashValues == null){
            return ;
        }
        
        SharedPreferences sp = ctx.getSharedPreferences(NAME_OF_SPSETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        
        try{
        
            Set<String> keySet =  splashValues.keySet();
            // Clearing first makes the file mirror the given map exactly; an empty map erases
            // every stored splash.
            spEditor.clear();
    
            String value = null;        
            for(String key : keySet){
                
                value = splashValues.get(key);
                // Empty values are not stored, so such keys are dropped.
                if(!StringUtils.isEmpty(value)){
                    spEditor.putString(key, value);
                }
            }
            
            spEditor.commit();
        
        }catch(Exception e){
            Log.d("SplashStorage", "write withe exception", e);
        }
        
        
    }
    
    public static SplashInfo readValid(Context ctx){
        if( ctx == null){
            return null;
        }
        
        SplashInfo splashInfo = null;
        try{
            SharedPreferences sp = ctx.getSharedPreferences(NAME_OF_SPSETTING, Context.MODE_PRIVATE);
            // getAll has no defined order, so when several windows overlap the chosen splash is
            // not fixed.
            splashInfo = new SplashInfo();
            
            @SuppressWarnings("unchecked")
            Map<String,String> splashInfoMap = (Map<String, String>) sp.getAll();
            Set<String> keySet = splashInfoMap.keySet();
            String currSplashName = null;
            for(String key : keySet){
            	String timeInfo = splashInfoMap.get(key);
                if(SplashUtil.isSplashInfoValidNow(timeInfo)){
                    currSplashName = key;
                    // Only imgName is filled; imgUrl and the times keep their defaults.
                    splashInfo.imgName = currSplashName;
                    break;
                }
            }
            // no splash is valid at the current time
            if(currSplashName == null){
                return null;
            }
        }catch(Exception e){
            Log.d("SplashStorage", "readValid with exception", e);
            splashInfo = null;
        }
        
        return splashInfo;
    }
    
    @SuppressWarnings("unchecked")
    public static Map<String,String> readAll(Context ctx){
        if( ctx == null){
            return null;
        }
        
        Map<String,String> splashInfoMap = null;
        try{
            SharedPreferences sp = ctx.getSharedPreferences(NAME_OF_SPSETTING, Context.MODE_PRIVATE);
            // Null if ctx is null or reading fails.
            splashInfoMap = (Map<String, String>) sp.getAll();
        }catch(Exception e){
            Log.d("SplashStorage", "readAll with exception", e);
        }
        return splashInfoMap;
    }
}
