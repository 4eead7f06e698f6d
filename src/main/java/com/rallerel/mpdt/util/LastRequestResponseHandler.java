/*
 * Response callback for ad last-request uploads. It only writes the status code, body and error
 * message to Logger.logInfo.
 */
package com.rallerel.mpdt.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class LastRequestResponseHandler extends TextHttpResponseHandler
{
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) 
	{
		Logger.logInfo("sdk-up", "==sdk send==error::" + statusCode + " " + responseString + " " + throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) 
	{
		Logger.logInfo("sdk-up", "===sdk send=ok:" + responseString + "==" + statusCode);
	}
}
