/*
 * Shares a web page or a video to WeChat through an IWXAPI registered with the app id at
 * construction. Both share methods first check that WeChat is installed and supports the API, and
 * show a toast and stop if not. Otherwise they build a media message and pass it to send. send
 * chooses friend chat or Moments from the flag set by setShareToAll.
 */
package com.cyvenor.common.share;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareInfo extends AbstractShare {

    private Context mContext;
    private IWXAPI mApi;
    /**
     * Defaults to false, so shares go to a chat session unless setShareToAll(true) is called
     * first.
     */
    private boolean mToAll;

    public WXShareInfo(Context mContext) {
        this.mContext = mContext;
        mApi = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WX_APP_ID", true);
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 分享到微信好友/朋友圈
     *
     * @param toAll true/是   wx.WXSceneTimeline  false/否  wx.WXSceneSession
     */
    public void setShareToAll(boolean toAll) {
        mToAll = toAll;
    }

    @Override
    public void shareWeb(WebShareInfo shareInfo) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showToastLong(R.string.login_wx_not_installed);
        } else if (!mApi.isWXAppSupportAPI()) {
            ToastUtil.showToastLong(R.string.login_wx_not_supported);
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            // The page link comes from the share info's action URL.
            String shareUrl = shareInfo.getActionUrl();
            webPage.webpageUrl = shareUrl;

            WXMediaMessage msg = new WXMediaMessage(webPage);
            // Title and description are set only when non-empty, and the thumbnail only when bytes
            // are present, so absent fields stay at the SDK's defaults.
            if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                msg.title = shareInfo.getTitle();
            }
            if (!TextUtils.isEmpty(shareInfo.getDesc())) {
                msg.description = shareInfo.getDesc();
            }
            if (shareInfo.getBytes() != null) {
                msg.thumbData = shareInfo.getBytes(); // 缩略图设置
            }
            send(msg);
        }
    }

    @Override
    public void shareVideo(VideoShareInfo shareInfo) {
        // Same checks as shareWeb, in the same order: a missing app is reported before an
        // unsupported API.
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showToastLong(R.string.login_wx_not_installed);
        } else if (!mApi.isWXAppSupportAPI()) {
            ToastUtil.showToastLong(R.string.login_wx_not_supported);
        } else {
            WXVideoObject videoObj = new WXVideoObject();
            videoObj.videoUrl = shareInfo.getUrl();

            WXMediaMessage msg = new WXMediaMessage(videoObj);
            if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                msg.title = shareInfo.getTitle();
            }
            if (!TextUtils.isEmpty(shareInfo.getDesc())) {
                msg.description = shareInfo.getDesc();
            }
            if (shareInfo.getBytes() != null) {
                msg.thumbData = shareInfo.getBytes(); // 缩略图设置
            }
            send(msg);
        }
    }

    private void send(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, giving each request a time-based
        // tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = mToAll ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }
}
