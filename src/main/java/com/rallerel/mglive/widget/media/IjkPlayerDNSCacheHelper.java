/*
 * Keeps the time the DNS cache was last marked cleared in a static field, and reports the cache
 * stale once more than five minutes have passed since then.
 */
package com.rallerel.mglive.widget.media;

import com.cyvenor.live.tools.toolkit.logger.Logger;

/**
 * IjkPlayer的DNS缓存管理层
 * 这里自己管理一下DNS缓存时间
 */
public class IjkPlayerDNSCacheHelper {
	private static final String TAG = "IjkplayerDnsHelper";
	/**
	 * Starts at 0, so a check before any clear reports stale.
	 */
	private static long mLastClearDnsTick = 0;
	
	/**DNS缓存有效时间*/
	public static final long DNS_INVALID_TIME_US = 5* 60* 1000* 1000;
	public static final long DNS_INVALID_TIME_MS = 5* 60* 1000;
	
	
    public static void cleanDnsCache() {
    	mLastClearDnsTick = System.currentTimeMillis();
    }
	
	public static boolean isInvalidDnsCache(){
		
		// Cleared at 1,000,000 ms and checked at 1,300,001 ms gives 300,001 > 300,000, so the
		// cache is stale.
		boolean isInvalid = (System.currentTimeMillis() - mLastClearDnsTick) > DNS_INVALID_TIME_MS;
		if(isInvalid){
			Logger.w(TAG, "Invalid dns cache\n");
		}
		return isInvalid;
	}
}
