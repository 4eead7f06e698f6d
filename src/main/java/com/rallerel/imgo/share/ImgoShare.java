/*
 * Offers static one-call shares to Sina Weibo, QQ, QQ zone and WeChat. Each method packs a title,
 * description, thumbnail and link into a VideoEntity or WebEntity and passes it to the matching
 * share helper. SDK handles and helpers sit in static fields that are built on first use and
 * reused after, so objects created from the first Activity or Context also serve later calls.
 * shareToQQ alone builds a fresh manager every time, and it publishes that manager's callback
 * listener for getBaseUIListenner to return.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;

/**
 * 分享类
 * 
 *
 */
public class ImgoShare {
	private static IWeiboShareAPI mWeiboShareAPI;
	private static WeiboShare weiboShare;
	private static  QQzoneShare qzoneShare;
	private static IWXAPI wxApi;
	private static WXShare wxShare;
	private static QQShareManager mQQqShareManager;
	private static IUiListener mIUiListener = null;
	/**
	 * 分享视频至新浪微博
	 * @param activity 当前Activity
	 * @param title 标题
	 * @param desc 描述
	 * @param thumb 缩略图
	 * @param actionUrl 跳转链接
	 */
	public static void shareVideo2SinaWeibo(Activity activity,String title,String desc,Bitmap thumb,final String actionUrl){
		// The Weibo API handle is built once, and the Weibo app is checked for before any entity
		// is made; the byte-array overload below does neither.
		if (mWeiboShareAPI == null) {  
            // 创建微博分享接口实例  
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_SINA_APP_KEY");
        }
		
		// 打开新浪微博的分享页面  
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {  
            ToastUtil.showToastShort(R.string.login_weibo_uninstall);
        } else {  
        	if (weiboShare == null){
        		weiboShare = new WeiboShare(activity);
        	}
        	VideoEntity videoEntity = new VideoEntity();
    		videoEntity.setTitle(title);
    		videoEntity.setDesc(desc);
    		videoEntity.setBytes(BaseUtil.bmpToScaledByteArray(thumb, false));
    		videoEntity.setUrl(actionUrl);
    		weiboShare.share(activity,videoEntity);
        } 
	}
	
	/**
	 * 分享视频至新浪微博
	 * @param activity 当前Activity
	 * @param title 标题
	 * @param desc 描述
	 * @param thumb 缩略图数组
	 * @param actionUrl 跳转链接
	 */
	public static void shareVideo2SinaWeibo(Activity activity,String title,String desc,byte[] thumb,final String actionUrl){
		// Takes thumbnail bytes already encoded by the caller and goes straight to WeiboShare.
		if (weiboShare == null){
    		weiboShare = new WeiboShare(activity);
    	}
    	VideoEntity videoEntity = new VideoEntity();
		videoEntity.setTitle(title);
		videoEntity.setDesc(desc);
		videoEntity.setBytes(thumb);
		videoEntity.setUrl(actionUrl);
		weiboShare.share(activity,videoEntity);
	}
	
	//////////////////////////////////////QQ分享//////////////////////////////////////////////////
	
	public static void share2QQZone(Activity activity,String title,String desc,String thumbUrl,String actionUrl){
		// Uses a thumbnail URL instead of bytes and, unlike shareToQQ, does not check that the QQ
		// app is installed.
		if (qzoneShare == null){
     		qzoneShare = new QQzoneShare(activity);
     	}
		VideoEntity videoEntity = new VideoEntity();
 		videoEntity.setTitle(title);
 		videoEntity.setDesc(desc);
 		videoEntity.setThumbUrl(thumbUrl);
 		videoEntity.setUrl(actionUrl);
 		qzoneShare.shareVideo(videoEntity);
	}
	
	//QQ分享回调Listener
	public static IUiListener getBaseUIListenner () {
		// Returns the listener from the latest shareToQQ call, or null if none has run.
		return mIUiListener;
	}
	
	/**
	 * 分享至QQ或者QQ空间
	 * @param activity
	 * @param title
	 * @param desc
	 * @param thumbUrl
	 * @param actionUrl
	 * @param shareType 分享类型 0：QQ 1：QQ空间
	 */
	public static void shareToQQ(Activity activity,String title,String desc,String thumbUrl,String actionUrl,int shareType){
		// The install check runs before anything is built, so without QQ the call only shows a
		// toast.
		if (!AppInfoUtil.checkApkExist(activity, "com.tencent.mobileqq")) {
			// 没有安装QQ客户端
			ToastUtil.showToastShort(R.string.login_qq_uninstall);
			return;
		}
		// A new manager replaces the old one on every call, so the listener published below
		// belongs to the latest share.
		if (mQQqShareManager != null)
		{
			mQQqShareManager = null;
		}
		mQQqShareManager = new QQShareManager(activity);
		// 0 sends to QQ and any other value goes to QQ zone, since QQShareManager only compares
		// against SHARE_TO_QQ.
		mQQqShareManager.setShareType(shareType);
		VideoEntity videoEntity = new VideoEntity();
 		videoEntity.setTitle(title);
 		videoEntity.setDesc(desc);
 		videoEntity.setThumbUrl(thumbUrl);
 		videoEntity.setUrl(actionUrl);
 		mQQqShareManager.shareVideo(videoEntity);
 		// This read comes after shareVideo because doShare creates the listener there,
 		// synchronously, before posting the SDK call; read earlier it would be null.
 		mIUiListener =  mQQqShareManager.getBaseUIListenner();
	}
	
	//////////////////////////////////////微信分享//////////////////////////////////////////////////
	
	
	/**
	 * 分享至微信
	 * @param title 标题
	 * @param desc  描述
	 * @param thumb 缩略图
	 * @param actionUrl 跳转地址
	 */
	public static void share2WeiXin(Context context,String title,String desc,Bitmap thumb,String actionUrl){
		// The WeChat API is created and registered once; later calls reuse it even when given a
		// different context.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
		if (!wxApi.isWXAppInstalled()) {  
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            return;
        } 
        // Stops with a toast when the installed WeChat does not support the open API.
        if (!wxApi.isWXAppSupportAPI()) {  
        	ToastUtil.showToastShort(R.string.login_wx_not_supported);
        	return;
        }
        if (wxShare == null){
     		wxShare = new WXShare(context);
     	}
		VideoEntity videoEntity = new VideoEntity();
 		videoEntity.setTitle(title);
 		videoEntity.setDesc(desc);
 		videoEntity.setUrl(actionUrl);
 		videoEntity.setBytes(BaseUtil.bmpToScaledByteArray(thumb, false));
 		// wxShare is shared by all four WeChat methods, so each one sets this flag before sharing:
 		// false for the plain WeChat shares, true for the circle variants.
 		wxShare.setShareToAll(false);
 		wxShare.shareVideo(videoEntity);
	}
	
	/**
	 * 分享至微信(网页)
	 * @param title 标题
	 * @param desc  描述
	 * @param thumb 缩略图
	 * @param actionUrl 跳转地址
	 */
	public static void share2WeiXinWeb(Context context,String title,String desc,Bitmap thumb,String actionUrl){
		// The web variants skip creating wxApi and skip the install and support checks that the
		// video variants run.
		if (wxShare == null){
     		wxShare = new WXShare(context);
     	}
		WebEntity entity = new WebEntity();
		entity.setTitle(title);
		entity.setDesc(desc);
		entity.setActionUrl(actionUrl);
		entity.setBytes(BaseUtil.bmpToScaledByteArray(thumb, false));
		wxShare.setShareToAll(false);
		wxShare.shareWeb(entity);
	}
	
	/**
	 * 分享到朋友圈
	 * @param context
	 * @param title
	 * @param desc
	 * @param thumb 缩略图
	 * @param actionUrl 跳转地址
	 */
	public static void share2WeiXinCicle(Context context,String title,String desc,Bitmap thumb,String actionUrl){
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
		if (!wxApi.isWXAppInstalled()) {  
            ToastUtil.showToastShort(R.string.login_wx_uninstall);
            return;
        } 
        if (!wxApi.isWXAppSupportAPI()) {  
        	ToastUtil.showToastShort(R.string.login_wx_not_supported);
        	return;
        }
        if (wxShare == null){
     		wxShare = new WXShare(context);
     	}
		VideoEntity videoEntity = new VideoEntity();
 		videoEntity.setTitle(title);
 		videoEntity.setDesc(desc);
 		videoEntity.setUrl(actionUrl);
 		videoEntity.setBytes(BaseUtil.bmpToScaledByteArray(thumb, false));
 		// Apart from this flag, the method matches share2WeiXin.
 		wxShare.setShareToAll(true);
 		wxShare.shareVideo(videoEntity);
	}
	
	/**
	 * 分享至朋友圈(网页)
	 * @param context
	 * @param title
	 * @param desc
	 * @param thumb 缩略图
	 * @param actionUrl 跳转地址
	 */
	public static void share2WeiXinCicleWeb(Context context,String title,String desc,Bitmap thumb,String actionUrl){
		if (wxShare == null){
     		wxShare = new WXShare(context);
     	}
		WebEntity entity = new WebEntity();
		entity.setTitle(title);
		entity.setDesc(desc);
		entity.setActionUrl(actionUrl);
		entity.setBytes(BaseUtil.bmpToScaledByteArray(thumb, false));
		// Same as share2WeiXinWeb except for the flag.
		wxShare.setShareToAll(true);
		wxShare.shareWeb(entity);
	}
}
