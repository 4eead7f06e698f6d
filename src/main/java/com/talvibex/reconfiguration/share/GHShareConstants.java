/*
 * Defines the intent extra keys a share screen uses to report its action, chosen channel and
 * outcome. It also defines the three integer result codes carried under the result key and the
 * string identifier for each supported share channel.
 */
package com.talvibex.reconfiguration.share;

/**
 * Holds only constants: a receiver compares the integer result extra against 0, 1 and 2, and
 * compares channel values as plain lowercase strings by content.
 */
public class GHShareConstants {

    /**
     * 分享页面触发的动作 由字符串类型表示
     */
    public static final String EXTRA_MGTV_SHARE_ACTION = "extra_mgtv_share_action";

    /**
     * 分享页面选择的渠道 由字符串类型表示
     */
    public static final String EXTRA_MGTV_SHARE_CHANNEL = "extra_mgtv_share_channel";

    /**
     * 分享页面返回的结果 由整型表示
     */
    public static final String EXTRA_MGTV_SHARE_RESULT = "extra_mgtv_share_result";

    /**
     * 分享失败
     */
    public static final int SHARE_RESULT_FAILED = 0;

    /**
     * 分享成功
     */
    public static final int SHARE_RESULT_SUCCESS = 1;

    /**
     * 分享取消
     */
    public static final int SHARE_RESULT_CANCEL = 2;

    /**
     * 分享方式：微信好友
     */
    public static final String SHARE_CHANNEL_WEIXIN = "wechat";

    /**
     * 分享方式：微信朋友圈
     */
    public static final String SHARE_CHANNEL_WEIXIN_FRIENDS = "moments";

    /**
     * 分享方式：微博
     */
    public static final String SHARE_CHANNEL_WEIBO = "weibo";

    /**
     * 分享方式：QQ好友
     */
    public static final String SHARE_CHANNEL_QQ = "qq";

    /**
     * 分享方式：QQ空间
     */
    public static final String SHARE_CHANNEL_QZONE = "qzone";


    /**
     * 分享方式：Facebook
     */
    public static final String SHARE_CHANNEL_FACEBOOK = "facebook";


    /**
     * 分享方式：Twitter
     */
    public static final String SHARE_CHANNEL_TWITTER = "twitter";
}
