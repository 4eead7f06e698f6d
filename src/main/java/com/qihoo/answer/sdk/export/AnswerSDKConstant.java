/*
 * Type strings for share targets and login types, meant for the type keys of IShareInterface and
 * ILoginWithExtraInterface.
 */
package com.qihoo.answer.sdk.export;

public class AnswerSDKConstant {
    public static final String SHARE_WEIXIN_TYPE = "weixin";     //微信
    public static final String SHARE_WXPYQ_TYPE = "wxpyq";     //微信朋友圈
    public static final String SHARE_WEIBO_TYPE = "weibo";      //微博
    public static final String SHARE_QQ_TYPE = "qq";            //QQ好友分享
    public static final String SHARE_QZONE_TYPE = "qzone";      //QQ空间

    /**
     * These login values equal the matching share values, so the same string names a target in
     * both uses.
     */
    public static final String LOGIN_QQ_TYPE = "qq";
    public static final String LOGIN_WEIXIN_TYPE = "weixin";
    public static final String LOGIN_WEIBO_TYPE = "weibo";
}
