package com.cyvenor.data.aphone.config;

/**
 * Values that the host app may give the analytics SDK; where one is empty the beans take the
 * app's own value instead.
 */
public final class AppGlobalConfig {

    public static String guid;
    public static String ch;
    public static String sid;
    public static String uuid;
    public static String runsid;
    public static boolean p2pEnabled;

    private AppGlobalConfig() {
    }
}
