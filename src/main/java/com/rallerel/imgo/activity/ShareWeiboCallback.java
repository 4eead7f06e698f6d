/*
 * Reports the outcome of a Weibo share request. Both outcomes show a toast and re-enable sending;
 * a failure keeps the screen open for another try, and success closes it.
 */
package com.rallerel.imgo.activity;

import android.widget.Toast;

import com.rallerel.imgo.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class ShareWeiboCallback implements RequestListener {

	final ShareWeiboActivity activity;

	ShareWeiboCallback(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWeiboException(WeiboException weibo_exception) {
		// The message is the failure text plus the exception message.
		Toast.makeText(activity.getApplicationContext(), (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.toast_send_failed)))).append(":").append(weibo_exception.getMessage()).toString(), Toast.LENGTH_LONG).show();
		activity.setSendEnabled(true);
	}

	@Override
	public void onComplete(String s) {
		Toast.makeText(activity.getApplicationContext(), R.string.toast_send_success, Toast.LENGTH_LONG).show();
		activity.setSendEnabled(true);
		activity.finish();
	}
}
