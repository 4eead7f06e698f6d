/*
 * Logs the result of a report request sent through the async HTTP client under the "report" tag:
 * failures with status, body and throwable message, successes with body and status.
 */
package com.rallerel.imgo.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class ReportResponseHandler extends TextHttpResponseHandler {
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Logger.logInfo("report", "==正式==error::" + statusCode + " "
				+ responseString + " " + throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.logInfo("report", "===正式=ok:" + responseString + "==" + statusCode);
	}
}
