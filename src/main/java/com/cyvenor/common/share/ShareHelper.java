package com.cyvenor.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.share.IMgShareListener;

/**
 * The share dialogs' calls to each channel, handed to ImgoShare (QQ, WeChat and Moments, Weibo,
 * Twitter and Facebook), and the share listener that the player page holds while it shares.
 */
public final class ShareHelper {

    private static final ShareHelper INSTANCE = new ShareHelper();

    private IMgShareListener mShareListener;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public IMgShareListener getShareListener() {
        return mShareListener;
    }

    /** Drops the listener when the player page goes away. */
    public void clearData() {
        mShareListener = null;
    }

    /** Drops the listener when the player page comes back, so no old share reports to it. */
    public void resetState() {
        mShareListener = null;
    }

    public static boolean shareToTwitter(Activity activity, String title, String url, String img) {
        return ImgoShare.shareTwitter(activity, title, url, img);
    }

    public static boolean shareToFacebook(Activity activity, String title, String url, String img) {
        return ImgoShare.shareFacebook(activity, title, url, img);
    }

    /** shareType 0: QQ friends, 1: Qzone. */
    public static boolean shareToQq(Activity activity, String title, String desc, String thumbUrl, String url, int shareType) {
        return ImgoShare.shareQqLink(activity, title, desc, thumbUrl, url, shareType);
    }

    public static boolean shareToQQ(Activity activity, String title, String desc, String thumbUrl, String url, int shareType) {
        return shareToQq(activity, title, desc, thumbUrl, url, shareType);
    }

    public static boolean shareToWechat(Activity activity, String title, String desc, Bitmap thumb, String url) {
        return ImgoShare.shareWeixinLink(activity, title, desc, thumb, url);
    }

    public static boolean shareToMoments(Activity activity, String title, String desc, Bitmap thumb, String url) {
        return ImgoShare.shareWxTimelineLink(activity, title, desc, thumb, url);
    }

    public static boolean shareToWechatMoments(Activity activity, String title, String desc, Bitmap thumb, String url) {
        return shareToMoments(activity, title, desc, thumb, url);
    }

    /**
     * A WeChat mini program card (the program's id and page), with the link for a WeChat without
     * mini programs.
     */
    public static boolean shareToWechatMiniProgram(Activity activity, String appId, String path, String type, String title,
                                                   String desc, Bitmap thumb, String url, boolean shortLink) {
        return ImgoShare.share2WeixinMiniApp(activity, title, desc, appId, appId, path, url, thumb);
    }

    /** The picture alone, to a WeChat friend. */
    public static boolean shareImageToWechat(Activity activity, String title, String desc, Bitmap image, String url) {
        return ImgoShare.shareWxImage(activity, image, false);
    }

    /** The picture alone, to Moments. */
    public static boolean shareImageToMoments(Activity activity, String title, String desc, Bitmap image, String url) {
        return ImgoShare.shareWxImage(activity, image, true);
    }

    public static boolean shareVideoToWechat(Activity activity, String vid, String clipId, String plId, String title,
                                             String desc, Bitmap thumb, String url, boolean isLongVideo) {
        return ImgoShare.shareWxVideo(activity, vid, clipId, plId, title, desc, thumb, url, isLongVideo);
    }

    public static boolean shareWechatVideo(Activity activity, String vid, String clipId, String plId, String title,
                                           String desc, Bitmap thumb, String url, boolean isLongVideo) {
        return shareVideoToWechat(activity, vid, clipId, plId, title, desc, thumb, url, isLongVideo);
    }

    /** Weibo gets the text, which already holds the title and the url. */
    public static boolean shareToWeibo(Activity activity, String title, String text, String url, String imgUrl,
                                       Bitmap thumb, boolean isImage) {
        return ImgoShare.shareTextViaWeiboHelper(activity, text);
    }
}
