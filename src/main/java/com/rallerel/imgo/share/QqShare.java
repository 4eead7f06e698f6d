/*
 * Sets up the QQ SDK for one activity. It restores a saved token if one is present and builds the
 * QQShare object from the SDK's token. Each share builds a parameter bundle from ShareContent and
 * sends it on a new thread through QqShareTask, whose listener reports the result back on this
 * activity's UI thread.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.os.Bundle;

public class QqShare extends ShareChannel{

	private QqAuthInfo authInfo;
	/**
	 * Static, so each new QqShare replaces the shared SDK instance with one made for its own
	 * activity.
	 */
	private static com.tencent.tauth.Tencent tencentApi;
    com.tencent.connect.share.QQShare qqShareApi;
    Activity activity;
	
	public QqShare(Activity activity) {
        this.activity = activity;
		tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
		authInfo = ShareAuthStore.loadQqAuth(activity);
		
		if(null != authInfo.accessToken && null != authInfo.openId) {
			// expiresIn is an absolute time in milliseconds, and the SDK gets the seconds left.
			// For example, an expiry 1,000,000 ms after now gives "1000".
			String expiresTime = String.valueOf((authInfo.expiresIn - System.currentTimeMillis()) / 1000L);
			tencentApi.setAccessToken(authInfo.accessToken, expiresTime);
			tencentApi.setOpenId(authInfo.openId);
		}
        // Built after the token and open id are set, so the QQShare object takes the restored
        // session from getQQToken().
        qqShareApi = new com.tencent.connect.share.QQShare(this.activity, tencentApi.getQQToken());
	}

    private void startShareThread(final Bundle params) {
        // Every share call starts its own thread, and no reference to it is kept.
        new Thread(new QqShareTask(this, this.activity, params)).start();
    }

    public void share(ShareContent shareContent) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getTitle());
        params.putString("summary", shareContent.getDescription());
        params.putString("targetUrl", shareContent.getVideoUrl());
        String imageUrl = shareContent.getImageUrl();
        // The image URL is passed as given, with no check for null or empty.
        params.putString("imageUrl", imageUrl);
        startShareThread(params);
    }

}
