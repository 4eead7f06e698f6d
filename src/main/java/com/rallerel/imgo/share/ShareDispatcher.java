/*
 * Static entry points that build a share payload and hand it to one channel. Each channel is
 * created lazily on its first call and then reused, so later context or activity arguments do not
 * replace the one it was built with. The WeChat methods set the shared timeline flag right before
 * each send.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.rallerel.imgo.util.BitmapUtils;

public class ShareDispatcher {

	/**
	 * One instance for each channel, shared by every caller for the life of the process.
	 */
	private static WeiboShare weiboShare;
	private static QqShare qqShare;
	private static WxShare wxShare;
	
	
	
	/**
	 * Shares a video link to the WeChat timeline. The bitmap is turned into bytes with BitmapUtils
	 * before sending.
	 */
	public static void shareWxVideoTimeline(Context context, String title, String desc, Bitmap tbmp, String vurl) {
		// Only the first context reaches the WxShare constructor. Later calls reuse that instance.
		if(null == wxShare) wxShare = new WxShare(context);
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setDescription(desc);
		shareContent.setVideoUrl(vurl);
		shareContent.setThumbnail(BitmapUtils.bmpToByteArray(tbmp, false));
		
		// The flag lives on the shared instance, so it must be set just before every send.
		// Otherwise an earlier call's scene would be used.
		wxShare.setTimeline(true);
		wxShare.shareWxVideo(shareContent);
	}

	/**
	 * Same as the timeline version but sends to a chat session, with the flag set to false.
	 */
	public static void shareWxVideoSession(Context context, String title, String desc, Bitmap tbmp, String vurl) {
		if(null == wxShare) wxShare = new WxShare(context);
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setDescription(desc);
		shareContent.setVideoUrl(vurl);
		shareContent.setThumbnail(BitmapUtils.bmpToByteArray(tbmp, false));
		
		wxShare.setTimeline(false);
		wxShare.shareWxVideo(shareContent);
	}

	/**
	 * Shares a webpage link instead of a video, using WebpageShareContent and shareWxWebpage.
	 */
	public static void shareWxWebpageTimeline(Context context, String title, String desc, Bitmap tbmp, String wurl) {
		if(null == wxShare) wxShare = new WxShare(context);
		
		WebpageShareContent shareContent = new WebpageShareContent();
		shareContent.setTitle(title);;
		shareContent.setDescription(desc);
		shareContent.setWebpageUrl(wurl);
		shareContent.setThumbnail(BitmapUtils.bmpToByteArray(tbmp, false));

		wxShare.setTimeline(true);
		wxShare.shareWxWebpage(shareContent);
	}

	/**
	 * Webpage share to a chat session, with the timeline flag cleared first.
	 */
	public static void shareWxWebpageSession(Context context, String title, String desc, Bitmap tbmp, String wurl) {
		if(null == wxShare) wxShare = new WxShare(context);
		
		WebpageShareContent shareContent = new WebpageShareContent();
		shareContent.setTitle(title);;
		shareContent.setDescription(desc);
		shareContent.setWebpageUrl(wurl);
		shareContent.setThumbnail(BitmapUtils.bmpToByteArray(tbmp, false));

		wxShare.setTimeline(false);
		wxShare.shareWxWebpage(shareContent);
	}
	
	/**
	 * Weibo share for a thumbnail already given as bytes, stored without conversion.
	 */
	public static void shareWeiboBytes(Activity activity, String svideotitle, String svideodescription, byte[] shareThumbBitmapBytes, String shareVideoUrl) {
		if(null == weiboShare) weiboShare = new WeiboShare(activity);
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(svideotitle);
		shareContent.setDescription(svideodescription);
		shareContent.setThumbnail(shareThumbBitmapBytes);
		shareContent.setVideoUrl(shareVideoUrl);
		// The current activity is passed on to start the next screen, while the shared instance
		// keeps the first activity for loading the token.
		weiboShare.share(activity, shareContent);
	}

	/**
	 * Weibo share from a bitmap, converted to bytes first so it fits the same payload as
	 * shareWeiboBytes.
	 */
	public static void shareWeiboBitmap(Activity activity, String svideotitle, String svideodescription, Bitmap shareThumbBitmap, String shareVideoUrl) {
		if(null == weiboShare) weiboShare = new WeiboShare(activity);
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(svideotitle);
		shareContent.setDescription(svideodescription);
		shareContent.setThumbnail(BitmapUtils.bmpToByteArray(shareThumbBitmap, false));
		shareContent.setVideoUrl(shareVideoUrl);
		weiboShare.share(activity, shareContent);
	}

	/**
	 * QQ takes the thumbnail as a URL, not as image data.
	 */
	public static void shareQq(Activity activity, String svideotitle,String svideodescription, String shareThumbUrl, String shareVideoUrl) {
		// The first activity is kept, and QqShare later shows its result toasts on that activity.
		if(null == qqShare) qqShare = new QqShare(activity);
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(svideotitle);
		shareContent.setDescription(svideodescription);
		shareContent.setImageUrl(shareThumbUrl);
		shareContent.setVideoUrl(shareVideoUrl);
		
		qqShare.share(shareContent);
	}

}
