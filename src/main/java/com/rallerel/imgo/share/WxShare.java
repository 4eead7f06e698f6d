/*
 * Sends WeChat video or webpage shares. Each share first checks that WeChat is installed and
 * supports the API, shows a toast and stops if not, then builds a media message. It leaves out an
 * empty title or description and a null thumbnail, and sends it to the timeline or a chat session
 * according to the stored flag.
 */
package com.rallerel.imgo.share;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ToastUtils;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WxShare extends ShareChannel {

	private com.tencent.mm.sdk.openapi.IWXAPI api;
	private boolean timeline;
	private Context context;

	public WxShare(Context context) {
		this.context = context;
		// The API object is created and registered with the app id once, in the constructor, and
		// every later share reuses it.
		api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	public void shareWxVideo(ShareContent shareContent) {
		// Either failed check shows a toast and returns, so no request is sent.
		if (!api.isWXAppInstalled()) {
			ToastUtils.showLongToast(R.string.share_wechat_uninstalled);
			return;
		}
		if (!api.isWXAppSupportAPI()) {
			ToastUtils.showLongToast(R.string.share_wechat_not_support);
			return;
		}
		WXVideoObject videoObj = new WXVideoObject();
		videoObj.videoUrl = shareContent.getVideoUrl();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = videoObj;
		// Empty or null titles and descriptions are left unset on the message, not sent as empty
		// text.
		if (!TextUtils.isEmpty(shareContent.getTitle())) {
			msg.title = shareContent.getTitle();
		}
		if (!TextUtils.isEmpty(shareContent.getDescription())) {
			msg.description = shareContent.getDescription();
		}
		if (shareContent.getThumbnail() != null) {
			msg.thumbData = shareContent.getThumbnail();
		}
		sendWxMessage(msg);
	}

	public void shareWxWebpage(WebpageShareContent webpageShareContent) {
		// Same installed and supported checks as the video path, each ending the call with a
		// toast.
		if (!api.isWXAppInstalled()) {
			ToastUtils.showLongToast(R.string.share_wechat_uninstalled);
			return;
		}
		if (!api.isWXAppSupportAPI()) {
			ToastUtils.showLongToast(R.string.share_wechat_not_support);
			return;
		}
		WXWebpageObject pageObj = new WXWebpageObject();
		pageObj.webpageUrl = webpageShareContent.getWebpageUrl();
		WXMediaMessage pageMsg = new WXMediaMessage();
		pageMsg.mediaObject = pageObj;
		if (!TextUtils.isEmpty(webpageShareContent.getTitle())) {
			pageMsg.title = webpageShareContent.getTitle();
		}
		if (!TextUtils.isEmpty(webpageShareContent.getDescription())) {
			pageMsg.description = webpageShareContent.getDescription();
		}
		if (webpageShareContent.getThumbnail() != null) {
			pageMsg.thumbData = webpageShareContent.getThumbnail();
		}
		sendWxMessage(pageMsg);
	}

	private void sendWxMessage(final WXMediaMessage msg) {
		com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
		// The current time in milliseconds labels each request as its transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 1 shares to the timeline, 0 to a chat session
		req.scene = timeline ? 1 : 0;
		api.sendReq(req);
	}

	/**
	 * The value stays in effect for every later send until it is set again.
	 */
	public void setTimeline(boolean timeline) {
		this.timeline = timeline;
	}

}
