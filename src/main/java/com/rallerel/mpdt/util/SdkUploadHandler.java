/*
 * Logs the result of an android-async-http text request under the tag "sdk-up" and does nothing
 * else. Its output matches SdkSendHandler's, so the log lines alone do not tell the two apart.
 */
package com.rallerel.mpdt.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class SdkUploadHandler extends TextHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logInfo("sdk-up", "==sdk send==error::" + statusCode + " " + responseString + " " + throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.logInfo("sdk-up", "===sdk send=ok:" + responseString + "==" + statusCode);
    }
}
