/*
 * Action name strings for statistics log entries: page views, video plays and errors.
 */
package com.rallerel.mglive.statistics.log;

public class LogConstants {

    public static final String ACTION_PAGEVIEW = "pageview";

    public static final String ACTION_VIDEOPLAY = "videoPlay";

    public static final String ACTION_ERROR = "error";

}
