/*
 * Action name constants for activity events, such as the SDK load.
 */
package com.rallerel.mpdt.data;

/** 活跃事件 */
public class ActionData {
    public static final String ACT_APPPMM = "apppmm";
    public static final String ACT_SDKLOAD = "sdkload";//SDK加载
}
