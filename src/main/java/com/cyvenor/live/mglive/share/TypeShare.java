/*
 * String ids of the share platforms; ShareHelper keys its cache by platform id and uses TYPE_COPY
 * as its fallback entry.
 */
package com.cyvenor.live.mglive.share;

/**
 * 分享平台类型
 */

public class TypeShare {
    public final static String TYPE_QQ = "0";//qq
    public final static String TYPE_WX = "2";//微信
    public final static String TYPE_WX_MOMENTS = "3";//微信朋友圈
    public final static String TYPE_QQ_SPACE = "1";//qq空间
    public final static String TYPE_SINA = "4";//新浪
    public final static String TYPE_COPY = "5";//复制链接
}
