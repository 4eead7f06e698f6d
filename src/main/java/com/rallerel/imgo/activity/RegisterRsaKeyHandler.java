/*
 * Fetches the RSA key text for registration. On success it cuts the key body out of the response,
 * stores it as rsaKey and continues registration with it. On failure it shows the generic send
 * error.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class RegisterRsaKeyHandler extends TextHttpResponseHandler{

	final RegisterActivity activity;
	
	RegisterRsaKeyHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.showError(activity.getResources().getString(R.string.send_error));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Drops the first BitmapUtils.startIndex characters and then the last suffixLength
		// characters, and removes the newlines so the key is stored as one line.
		String value = responseString.substring(BitmapUtils.startIndex);
		value = value.substring(0, value.length() - BitmapUtils.suffixLength).replaceAll("\n", "").trim();
		SharedPreferenceHelper.putString("rsaKey", value);
		activity.registerUser(value);
	}
	
}
