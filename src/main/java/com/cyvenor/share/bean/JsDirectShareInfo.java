/*
 * Gson-mapped share payload with a title, description, type, style, icon and link, plus three
 * optional mini-program targets, each held as a MiniBean.
 */
package com.cyvenor.share.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

public class JsDirectShareInfo implements JsonInterface {

    /**
     * Possible values for style, kept as strings because style itself is a String field.
     */
    public static final String STYLE_LINK = "0";
    public static final String STYLE_BITMAP = "1";

    @SerializedName("title")
    public String title;
    public String shareDesc;
    public String type;
    public String style;
    /**
     * 分享缩略图地址
     */
    @SerializedName("shareIcon")
    public String shareIcon;
    /**
     * 分享其他链接地址
     */
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("miniWX")
    public MiniBean miniWX;
    @SerializedName("miniQQ")
    public MiniBean miniQQ;
    @SerializedName("miniQQZone")
    public MiniBean miniQQZone;
}
