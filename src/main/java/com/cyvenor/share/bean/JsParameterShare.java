/*
 * Extends the direct share payload with a desc field and per-channel overrides: CustomInfo holds
 * one optional ItemBean per channel, each carrying its own title, image, link and description.
 */
package com.cyvenor.share.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

/**
 * 分享json
 */
public class JsParameterShare extends JsDirectShareInfo {
    @SerializedName("customInfo")
    public CustomInfo customInfo;
    //描述扩展
    @SerializedName("desc")
    public String desc;


    public static class CustomInfo implements JsonInterface {
        @SerializedName("微信")
        public ItemBean wechat;
        @SerializedName("朋友圈")
        public ItemBean moments;
        @SerializedName("QQ")
        public ItemBean qq;
        @SerializedName("QQ空间")
        public ItemBean qzone;
        @SerializedName("新浪")
        public ItemBean weibo;
        @SerializedName("面对面")
        public ItemBean faceToFace;
        @SerializedName("短信")
        public ItemBean sms;
        @SerializedName("饭团")
        public ItemBean fantuan;
        @SerializedName("Twitter")
        public ItemBean twitter;
        @SerializedName("Facebook")
        public ItemBean facebook;

        public static class ItemBean implements JsonInterface {
            public String title;
            public String img;
            public String url;
            public String desc;
        }

    }
}
