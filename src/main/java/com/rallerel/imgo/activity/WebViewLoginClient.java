package com.rallerel.imgo.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

/**
 * webviewlogin client
 */
final class WebViewLoginClient extends WebViewClient {
	
	/**
	 * Drives the loading indicator of the web login page and watches page loads for a URL with a
	 * ticket parameter. Once one is accepted, it stops loading, stores the ticket and starts
	 * fetchUserInfo. loadCount is shared with the activity across calls.
	 */
	final WebViewLoginActivity activity;
	
	WebViewLoginClient(WebViewLoginActivity activity) {
		this.activity = activity;
	}
	
	 @Override
	 public void onPageFinished(WebView view, String url){
	       super.onPageFinished(view, url);
	       
	       Logger.logDebug("WebViewLoginActivity", "pagefinish:" + url);
	       
	       activity.hideLoading();
	 }
	
	 @Override
	 public void onReceivedError(WebView view, int errorCode,
	            String description, String failingUrl) {
	     super.onReceivedError(view, errorCode, description, failingUrl);
	     
	     activity.hideLoading();
	 }
	    
	 @Override
	 public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 
		 Logger.logDebug("WebViewLoginActivity", url);
		 
		 // A match at index 0 does not count, because the check is greater than zero.
		 if(url.indexOf("ticket") > 0) {
			 
			 activity.loadCount++;
			 
			 // The first ticket URL without "Success" only raises loadCount to 1 and loads
			 // normally. A second one, or any with "Success", is taken, and loadCount resets to 0.
			 if(activity.loadCount == 2 || url.indexOf("Success") > 0) {	
				 activity.loadCount = 0;
				 Uri uri = Uri.parse(url);
				 String ticket = uri.getQueryParameter("ticket");
				 view.stopLoading();
				 SharedPreferenceHelper.putString("ticket", ticket);
				 activity.fetchUserInfo();
				 // Returning true stops the WebView from loading this URL itself.
				 return true;
			 }
		 }
		 
		 activity.showLoading();
		 return super.shouldOverrideUrlLoading(view, url);
	 }
}
