package com.cyvenor.share.core.sina;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cyvenor.share.core.ImgoShare;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Sends shares to the Weibo app through its SDK (app key "weibo.apk.key" in the manifest):
 * a card with the title, text, link and thumbnail. Nothing is sent without the Weibo app.
 */
public final class WeiboShareManager {

    private static final WeiboShareManager INSTANCE = new WeiboShareManager();

    private IWeiboShareAPI mApi;
    private Context mContext;

    private WeiboShareManager() {
    }

    public static WeiboShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (mApi == null) {
            mContext = context.getApplicationContext();
            mApi = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), ApkUtil.getMetaData("weibo.apk.key"));
            mApi.registerApp();
        }
    }

    /** False when Weibo is not there or did not take the share. */
    public boolean share(Fragment fragment, String text, String title, String url, Bitmap thumb) {
        Context context = fragment == null ? null : fragment.getActivity();
        byte[] thumbData = thumb != null && !thumb.isRecycled() ? BitmapUtils.bmpToScaledByteArray(thumb, 100, false) : null;
        return send(context, title, text, url, thumbData);
    }

    /** Sends a card (title, text, link, thumbnail) from the screen of context to Weibo. */
    public boolean send(Context context, String title, String text, String url, byte[] thumbData) {
        if (context == null) {
            return false;
        }
        init(context);
        if (!mApi.isWeiboAppInstalled()) {
            return false;
        }
        VideoObject card = new VideoObject();
        card.identify = String.valueOf(System.currentTimeMillis());
        card.title = title;
        card.description = text;
        card.actionUrl = url;
        card.defaultText = TextUtils.isEmpty(text) ? title : text;
        card.thumbData = thumbData;
        WeiboMessage message = new WeiboMessage();
        message.mediaObject = card;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = card.identify;
        request.message = message;
        return mApi.sendRequest(context, request);
    }

    /** Hands Weibo's answer to a share on to the app's share broadcast (channel "weibo"). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mApi == null || data == null) {
            return;
        }
        mApi.handleWeiboResponse(data, new IWeiboHandler.Response() {
            @Override
            public void onResponse(BaseResponse response) {
                Intent broadcast = new Intent(ImgoShare.EXTRA_MGTV_SHARE_ACTION);
                broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_CHANNEL, ImgoShare.SHARE_CHANNEL_WEIBO);
                broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_RESULT, response.errCode == 0
                        ? ImgoShare.SHARE_RESULT_SUCCESS : ImgoShare.SHARE_RESULT_FAILED);
                mContext.sendBroadcast(broadcast);
            }
        });
    }
}
