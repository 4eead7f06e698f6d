/*
 * Shares to Weibo by opening an in-app screen. If a saved token is valid, ShareWeiboActivity opens
 * directly; otherwise WeiboLoginActivity opens. Both get the same four extras, so either can carry
 * out the share.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.content.Intent;

import com.rallerel.imgo.activity.ShareWeiboActivity;
import com.rallerel.imgo.activity.WeiboLoginActivity;

public class WeiboShare extends ShareChannel {
	private static final String TAG = WeiboShare.class.getName();
	private Activity activity;
    private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi;
	private com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo;

    public WeiboShare(Activity activity) {
    	this.activity = activity;
        weiboApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
    }

    /**
     * The extra keys "title", "desc", "img" and "action" match those put on the login intent, and
     * "action" carries the video link.
     */
    private void startShareActivity(final Activity activity, final ShareContent shareContent) {
    	Intent intent = new Intent(activity, ShareWeiboActivity.class);
    	intent.putExtra("title", shareContent.getTitle());
    	intent.putExtra("desc", shareContent.getDescription());
    	intent.putExtra("img", shareContent.getThumbnail());
    	intent.putExtra("action", shareContent.getVideoUrl());
    	// Starts from the activity passed in.
    	activity.startActivity(intent);
    }

    public void share(Activity activity, ShareContent shareContent) {
    	// 加载Token
		authInfo = ShareAuthStore.loadWeiboAuth(this.activity);
		if(authInfo.isSessionValid()) { // 若已经授权过则直接分享,否则先登录
			startShareActivity(activity, shareContent);
		} else {
			// The intent is built with the constructor's activity but started from the activity
			// passed in.
			Intent intent = new Intent(this.activity, WeiboLoginActivity.class);
	    	intent.putExtra("title", shareContent.getTitle());
	    	intent.putExtra("desc", shareContent.getDescription());
	    	intent.putExtra("img", shareContent.getThumbnail());
	    	intent.putExtra("action", shareContent.getVideoUrl());
	    	activity.startActivity(intent);
		}
    }

    /** Shares a video given as a VideoEntity (title, desc, thumbnail bytes, link). */
    public void share(Activity activity, VideoEntity video) {
        // Copies the entity's title, description, thumbnail bytes and link into a ShareContent and
        // takes the same token check as the other overload.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(video.getTitle());
        shareContent.setDescription(video.getDesc());
        shareContent.setThumbnail(video.getBytes());
        shareContent.setVideoUrl(video.getUrl());
        share(activity, shareContent);
    }
}
