/*
 * Records when the DNS cache was last cleared and reports it stale once more than five minutes
 * have passed, using one static timestamp.
 */
package com.cyvenor.live.ijkplayer;

import com.cyvenor.live.tools.toolkit.logger.Logger;

public class IjkPlayerDNSCacheHelper {

    private static final String TAG = "IjkplayerDnsHelper";

    /**
     * Starts at 0, so isInvalidDnsCache returns true until cleanDnsCache first runs.
     */
    private static long mLastClearDnsTick = 0;

    // 5min
    public static final long DNS_INVALID_TIME_MS = 5 * 60 * 1000;

    /**
     * 300,000,000 microseconds, which still fits in int arithmetic.
     */
    public static final long DNS_INVALID_TIME_US = 5 * 60 * 1000 * 1000;

    /**
     * 清除所有Dns cache
     */
    public static void cleanDnsCache() {
        mLastClearDnsTick = System.currentTimeMillis();
    }

    /**
     * 当前dns cache是否已过期
     */
    public static boolean isInvalidDnsCache() {
        boolean isInvalid = (System.currentTimeMillis() - mLastClearDnsTick) > DNS_INVALID_TIME_MS;

        if (isInvalid) {
            Logger.w(TAG, "Invalid dns cache\n");
        }

        return isInvalid;
    }


}
