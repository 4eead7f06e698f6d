/*
 * String action types that name report kinds: video play, error and page view.
 */
package com.cyvenor.live.tools.statistics.log;

public class LogConstants {
    /** 行为数据 */
    public static final String ACTION_VIDEOPLAY = "videoPlay";
    public static final String ACTION_ERROR = "error";
    /** 页面浏览 */
    public static final String ACTION_PAGEVIEW = "pageview";
}
