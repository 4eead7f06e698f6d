package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the reply that carries the login key. On success it cuts the key text out of the reply,
 * stores it under "rsaKey" and passes it to submitLogin. On failure it shows the login error
 * string.
 */
class ImgoLoginResponseHandler extends TextHttpResponseHandler {
	
	final ImgoLoginActivity activity;
	
	ImgoLoginResponseHandler(ImgoLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.showLoginError(activity.getResources().getString(R.string.login_error_imgo));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// strip the fixed-length header and footer around the key
		responseString = responseString.substring(BitmapUtils.keyHeaderLength);
		
		// The reply must be at least keyHeaderLength plus keyFooterLength long. Newlines are
		// dropped so the key is stored as one line.
		String rsaKey = responseString.substring(0, responseString.length() - BitmapUtils.keyFooterLength).replaceAll("\n", "").trim();
		SharedPreferenceHelper.putString("rsaKey", rsaKey);
		activity.submitLogin(rsaKey);
	}
}
