/*
 * Handles the Weibo SDK login result for a share started from WeiboLoginActivity. The constructor
 * keeps the share payload: accessKey, text, image bytes and title. A valid token is saved,
 * confirmed with a toast and used to share that payload. An invalid token, an exception or a
 * cancel each shows its own toast instead. Every path ends by finishing the activity.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.imgo.R;
import com.rallerel.imgo.share.ShareAuthStore;
import com.rallerel.imgo.share.ShareDispatcher;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
	
	final WeiboLoginActivity activity;
	final String accessKey;
	final String content;
	final byte[] imageData;
	final String shareTitle;
	
	WeiboLoginListener(WeiboLoginActivity activity, 
			String accessKey, String content, byte[] imageData, String shareTitle) {
		this.activity = activity;
		this.accessKey = accessKey;
		this.content = content;
		this.imageData = imageData;
		this.shareTitle = shareTitle;
	}

	@Override
	public void onComplete(Bundle values) {
		// The parsed token is kept on the activity in its shareListener field.
		activity.shareListener = Oauth2AccessToken.parseAccessToken(values);
        if (activity.shareListener.isSessionValid()) {
        	ShareAuthStore.saveWeiboAuth(activity.getApplicationContext(), activity.shareListener);
        	Toast.makeText(activity.getApplicationContext(), R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
			// The payload given at construction is shared only after the token has been saved.
			ShareDispatcher.shareWeiboBytes(activity, accessKey, content, imageData, shareTitle);
			activity.finish();
        } else {
            // When the token is invalid, any code the SDK returned is added to the toast text.
            String code = values.getString("code");
            String message = activity.getResources().getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            activity.finish();
        }
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		activity.finish();
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        activity.finish();
		
	}
}
