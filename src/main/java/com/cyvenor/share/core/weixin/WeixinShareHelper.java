package com.cyvenor.share.core.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvenor.share.core.ShareMessage;
import com.rallerel.imgo.util.ApkUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its SDK: to a chat, or to Moments after setTimeline(true). The app id
 * is the app's ("weixin.apk.key" in the manifest) unless one is given.
 */
public class WeixinShareHelper {

    private final IWXAPI mApi;
    private boolean mTimeline;

    public WeixinShareHelper(Context context) {
        this(context, ApkUtil.getMetaData("weixin.apk.key"));
    }

    public WeixinShareHelper(Context context, String appId) {
        mApi = WXAPIFactory.createWXAPI(context, appId, true);
        mApi.registerApp(appId);
    }

    public boolean isWXAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    public void setTimeline(boolean timeline) {
        mTimeline = timeline;
    }

    /** The picture file of the message, with its thumbnail bytes. */
    public boolean shareImage(ShareMessage message) {
        WXImageObject image = new WXImageObject();
        image.imagePath = message.getImagePath();
        WXMediaMessage media = new WXMediaMessage(image);
        media.thumbData = message.getBytes();
        return send("img", media);
    }

    public boolean shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        WXMediaMessage media = new WXMediaMessage(new WXImageObject(bitmap));
        return send("img", media);
    }

    /** A link to the message's url. */
    public boolean shareLink(ShareMessage message) {
        return send("webpage", page(message, message.getUrl()));
    }

    /** A web page at the message's actionUrl. */
    public boolean shareWebpage(ShareMessage message) {
        return send("webpage", page(message, message.getActionUrl()));
    }

    /** A video (videoType 1 or 2) or a mini program (3); other types go as a link. */
    public boolean shareTypedMessage(ShareMessage message) {
        if (message.videoType == 3) {
            return shareMiniApp(message.getTitle(), message.getDesc(), message.getUrl(), message.getBytes(),
                    message.orginId, message.path);
        }
        if (message.videoType == 1 || message.videoType == 2) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = message.getUrl();
            return send("video", media(video, message.getTitle(), message.getDesc(), message.getBytes()));
        }
        return shareLink(message);
    }

    /** A mini program (orginId its account, path its page); actionUrl opens where it cannot. */
    public boolean shareMiniApp(String title, String desc, String actionUrl, byte[] bytes, String orginId, String path) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = actionUrl;
        miniProgram.userName = orginId;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        return send("miniProgram", media(miniProgram, title, desc, bytes));
    }

    private static WXMediaMessage page(ShareMessage message, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        return media(page, message.getTitle(), message.getDesc(), message.getBytes());
    }

    private static WXMediaMessage media(WXMediaMessage.IMediaObject object, String title, String desc, byte[] thumb) {
        WXMediaMessage media = new WXMediaMessage(object);
        media.title = title;
        media.description = desc;
        media.thumbData = thumb;
        return media;
    }

    private boolean send(String type, WXMediaMessage media) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = media;
        req.scene = mTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }
}
