/*
 * Watches the QQ login web page. It shows loading while the page navigates and hides it when a
 * page finishes or fails. It also picks the login ticket out of a redirect URL, saves it and asks
 * the activity to fetch user info.
 */
package com.rallerel.imgo.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

final class QQLoginWebViewClient extends WebViewClient {
	
	final QQLoginActivity activity;
	
	QQLoginWebViewClient(QQLoginActivity activity) {
		this.activity = activity;
	}

	// Drops the query so that login tickets do not end up in the log.
	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		int queryStart = url.indexOf('?');
		return queryStart < 0 ? url : url.substring(0, queryStart);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.logDebug("QQLogin", "pagefinish:" + withoutQuery(url));
		activity.hideLoading();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hideLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logDebug("QQLogin", withoutQuery(url));
		// A URL containing "ticket" after its first character counts as an attempt. The ticket is
		// taken on the second such URL, or at once when the URL also contains "Success". For
		// example, a first ticket URL without Success sets attempts to 1 and loading continues,
		// while the second sets it to 2 and the ticket is read.
		if (url.indexOf("ticket") > 0) {
			activity.attempts++;
			if (activity.attempts == 2 || url.indexOf("Success") > 0) {
				// Reset, so a later login starts counting from zero.
				activity.attempts = 0;
				String ticket = Uri.parse(url).getQueryParameter("ticket");
				// Loading stops and true is returned, so the WebView does not go on to load the
				// ticket URL and loading is not shown again.
				view.stopLoading();
				SharedPreferenceHelper.putString("ticket", ticket);
				activity.fetchUserInfo();
				return true;
			}
		}
		activity.showLoading();
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
