// Stand-in for Baidu Mobile Stat (com.baidu.mobstat.StatService), an analytics service that no registry serves:
// it keeps the settings it is given and writes pages and events to the Android log; nothing is sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {
    private static final String TAG = "StatService";
    private static String appKey;
    private static String channel;
    private static int sessionTimeOut;
    private static boolean debugOn;

    private StatService() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String name, boolean withReport) {
        channel = name;
    }

    public static void setSessionTimeOut(int seconds) {
        sessionTimeOut = seconds;
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        Log.d(TAG, "send strategy " + strategy + " every " + interval + " (not sent)");
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d(TAG, "event " + event + " " + label + " of " + appKey + "/" + channel);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "page start " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "page end " + context.getClass().getName());
    }
}
