/*
 * String platform ids for share targets; ShareHelper.get falls back to the TYPE_COPY entry when a
 * requested id has no config.
 */
package com.rallerel.mglive.share;

/**
 * 往第三方分享的平台id
 */

public class TypeShare {
    public static final String TYPE_QQ = "0";
    public static final String TYPE_QQ_SPACE = "1";
    public static final String TYPE_WX = "2";
    public static final String TYPE_WX_MOMENTS = "3";
    public static final String TYPE_SINA = "4";
    public static final String TYPE_COPY = "5";
}
