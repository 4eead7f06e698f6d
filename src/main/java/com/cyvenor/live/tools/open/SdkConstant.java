/*
 * String keys MgLive uses to store config objects in navigation Bundles.
 */
package com.cyvenor.live.tools.open;

public class SdkConstant {
    public static final String LIVE_FPN = "LIVE_FPN";
    public static final String LIVE_REPORT_CONFIG = "LIVE_REPORT_CONFIG";
    public static final String LIVE_CONFIG = "LIVE_CONFIG";

}
