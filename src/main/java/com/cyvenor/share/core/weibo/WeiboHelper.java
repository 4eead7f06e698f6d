package com.cyvenor.share.core.weibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.share.core.sina.WeiboShareManager;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.rallerel.imgo.util.ApkUtil;

/**
 * Shares a text or a link from a screen to the Weibo app.
 */
public final class WeiboHelper {

    private static final WeiboHelper INSTANCE = new WeiboHelper();

    private WeiboHelper() {
    }

    public static WeiboHelper getInstance() {
        return INSTANCE;
    }

    public boolean shareText(Activity activity, String msg) {
        return send(activity, null, msg, null);
    }

    /** h5title, when given, is the text; else the video's title. */
    public boolean shareLink(Activity activity, String url, String videoTitle, String h5title) {
        return send(activity, videoTitle, TextUtils.isEmpty(h5title) ? videoTitle : h5title, url);
    }

    private boolean send(Activity activity, String title, String text, String url) {
        if (activity == null) {
            return false;
        }
        WeiboShareManager.getInstance().init(activity);
        com.sina.weibo.sdk.api.share.IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity.getApplicationContext(),
                ApkUtil.getMetaData("weibo.apk.key"));
        if (!api.isWeiboAppInstalled()) {
            return false;
        }
        VideoObject card = new VideoObject();
        card.identify = String.valueOf(System.currentTimeMillis());
        card.title = title;
        card.description = text;
        card.actionUrl = url;
        card.defaultText = text;
        WeiboMessage message = new WeiboMessage();
        message.mediaObject = card;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = card.identify;
        request.message = message;
        return api.sendRequest(activity, request);
    }

    /** The answers of the Weibo shares started here go the same way as WeiboShareManager's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
