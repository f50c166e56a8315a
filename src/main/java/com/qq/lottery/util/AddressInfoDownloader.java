/*
 * Keeps one process-wide region id in static fields, along with the last token and mkey pair it
 * has seen. The getter returns whatever the setter last stored, whichever pair is passed now.
 */
package com.qq.lottery.util;

public class AddressInfoDownloader {
	private final static String RECV_ADDR_URL = "recvaddr/list.xhtml";
	private static String uk;
	private static String mk;
	private static String mRegionId;
    
    /**
     * Returns null if either key is null. Otherwise it records the pair and returns the cached id
     * even when the pair just changed.
     */
    public static String getDefaulRegionId(String host, String token, String mkey, String pgid, String pvValue){
    	if(token == null || mkey == null){
    		return null;
    	}
    	
    	if(!token.equals(uk) || !mkey.equals(mk)){
    		uk = token;
    		mk = mkey;
    	}
    	//缓存下来的定位地址
    	return mRegionId;
    }
    
    /**
     * Both token and mkey must be non-null, since equals is called on them. The id is stored on
     * both paths.
     */
    public static void setDefaultRegionId(String token, String mkey,String regionId)
    {   
    	if(!token.equals(uk) || !mkey.equals(mk)){
    		uk = token;
    		mk = mkey;
    		mRegionId = regionId;
    	}
    	mRegionId = regionId;
    }
    
    
    public static Object[] downloadAddressInfo(String host, String token, String mkey, String pgid, String addPv) {
    	return null;
    }
}
