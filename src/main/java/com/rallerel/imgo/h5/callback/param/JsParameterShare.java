/*
 * Gson model of share parameters: a default link, icon, title and summary, plus an optional
 * customInfo that holds per-channel overrides. Each override has its own url, image, title and
 * summary.
 */
package com.rallerel.imgo.h5.callback.param;

import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

/**
 * Fields are public and are bound through their SerializedName keys; any key absent from the JSON
 * leaves its field null.
 */
public final class JsParameterShare implements JsonInterface {
    /**
     * 分享地址
     */
    @SerializedName("shareUrl")
    public String shareUrl;
    /**
     * 图标地址
     */
    @SerializedName("shareIcon")
    public String shareIcon;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 摘要
     */
    @SerializedName("desc")
    public String desc;

    /**
     * 第三方分享自定义数据
     */
    @SerializedName("customInfo")
    public CustomInfo customInfo;

    /**
     * Channel keys are matched exactly as written, several of them as escaped non-ASCII names, so
     * a Java field name can differ from its JSON key; a channel missing from the JSON stays null.
     */
    public static class CustomInfo implements JsonInterface {
        /**
         * 微信
         */
        @SerializedName("\u5fae\u4fe1")
        public ItemBean wechat;
        /**
         * 朋友圈
         */
        @SerializedName("\u670b\u53cb\u5708")
        public ItemBean moments;
        /**
         * qq空间
         */
        @SerializedName("QQ\u7a7a\u95f4")
        public ItemBean qzone;
        /**
         * qq
         */
        @SerializedName("QQ")
        public ItemBean qq;
        /**
         * weibo
         */
        @SerializedName("\u65b0\u6d6a")
        public ItemBean weibo;
        /**
         * 短信
         */
        @SerializedName("\u77ed\u4fe1")
        public ItemBean sms;
        /**
         * 面对面
         */
        @SerializedName("\u9762\u5bf9\u9762")
        public ItemBean faceToFace;
        /**
         * twitter
         */
        @SerializedName("Twitter")
        public ItemBean twitter;
        /**
         * facebook
         */
        @SerializedName("Facebook")
        public ItemBean facebook;
        /**
         * 饭团
         */
        @SerializedName("\u996d\u56e2")
        public ItemBean fantuan;

        /**
         * Having no SerializedName, these fields bind to the JSON keys url, img, title and desc by
         * their own names, unless the Gson instance sets a naming policy.
         */
        public static class ItemBean implements JsonInterface {
            /**
             * 分享地址
             */
            public String url;
            /**
             * 图标地址
             */
            public String img;
            /**
             * 标题
             */
            public String title;
            /**
             * 摘要
             */
            public String desc;
        }
    }
}
