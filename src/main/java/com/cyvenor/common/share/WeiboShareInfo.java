/*
 * Shares a video to Weibo in two ways. shareVideo builds a video media object and sends it
 * straight through the Weibo share API created for the given activity. share instead reads the
 * saved Weibo token. It opens the in-app share page, or the login page when there is no valid
 * session, passing title, description, thumbnail bytes and URL as extras.
 */
package com.cyvenor.common.share;

import android.app.Activity;
import android.content.Intent;

import com.cyvenor.ui.other.ShareWeiboActivity;
import com.cyvenor.ui.other.WeiboLoginActivity;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareInfo extends AbstractShare {

    private Activity mContext;
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Set only by share; shareVideo never reads it.
     */
    private Oauth2AccessToken mAccessToken;//微博token
    private static final String TAG = WeiboShareInfo.class.getName();

    public WeiboShareInfo(Activity mContext) {
        this.mContext = mContext;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.mContext, "YOUR_WEIBO_APP_KEY");
    }

    @Override
    public void shareWeb(WebShareInfo shareInfo) {

    }

    @Override
    public void shareVideo(VideoShareInfo shareInfo) {
        WeiboMessage mMessage = new WeiboMessage();
        VideoObject videoObject = getVideoObj(shareInfo);
        mMessage.mediaObject = videoObject;
        sendMessage(mMessage);
    }

    /**
     * 跳转页面分享
     */
    private void gotoShareActivity(Activity mContext, VideoShareInfo shareInfo) {
        // The intent is built with the method's activity parameter but started from the activity
        // held by this object.
        Intent intent = new Intent(mContext, ShareWeiboActivity.class);
        intent.putExtra("title", shareInfo.getTitle());
        intent.putExtra("desc", shareInfo.getDesc());
        intent.putExtra("img", shareInfo.getBytes());
        intent.putExtra("action", shareInfo.getUrl());
        this.mContext.startActivity(intent);
    }

    /**
     * 调起微博分享，未登录时先跳转登录页
     */
    public void share(Activity mContext, VideoShareInfo shareInfo) {
        mAccessToken = AccessTokenKeeper.readSinaAccessToken(this.mContext);
        // Both branches pass the same four extras under the same keys, so the login page receives
        // the same data as the share page.
        if (mAccessToken.isSessionValid()) {
            gotoShareActivity(mContext, shareInfo);
        } else {
            Intent intent = new Intent(this.mContext, WeiboLoginActivity.class);
            intent.putExtra("title", shareInfo.getTitle());
            intent.putExtra("desc", shareInfo.getDesc());
            intent.putExtra("img", shareInfo.getBytes());
            intent.putExtra("action", shareInfo.getUrl());
            this.mContext.startActivity(intent);
        }
    }

    private void sendMessage(WeiboMessage weiboMessage) {
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        //用transaction唯一标识一个请求
        mWeiboShareAPI.sendRequest(mContext, request);
    }

    /**
     * 构建视频分享对象，传入视频链接
     */
    private VideoObject getVideoObj(VideoShareInfo shareInfo) {
        VideoObject mediaObject = new VideoObject();
        // A fresh GUID per call gives each media object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareInfo.getTitle();
        mediaObject.description = shareInfo.getDesc();
        mediaObject.thumbData = shareInfo.getBytes();
        // The share URL becomes the action link; dataUrl and defaultText are empty strings and
        // duration is a fixed 10 for every video.
        mediaObject.actionUrl = shareInfo.getUrl();
        mediaObject.dataUrl = "";
        mediaObject.duration = 10;
        mediaObject.defaultText = "";
        return mediaObject;
    }
}
