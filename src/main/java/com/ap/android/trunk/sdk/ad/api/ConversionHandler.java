/*
 * Reports ad conversion events by filling an event's action id and a click id into a postback URL,
 * sending it as a request, and logging the result. Each event carries a fixed numeric action id
 * that replaces the URL macro.
 */
package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.ad.utils.ConversionRequest;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

public final class ConversionHandler {
    private static final String TAG = "ConversionHandler";

    public enum API_CONVERSION_EVENT {
        DOWNLOAD_START(5),
        DOWNLOAD_COMPLETE(7),
        INSTALL_COMPLETE(6);

        int actionId;

        API_CONVERSION_EVENT(int val) {
            actionId = val;
        }

        private int getActionId() {
            return actionId;
        }
    }

    private static void reportConversion(Context context, String postbackUrl, String clickid,
                                         final API_CONVERSION_EVENT event) {
        LogUtils.i(TAG, "report conversion event:" + event);
        // A null or empty URL means there is nothing to report, so no request is made.
        if (postbackUrl == null || postbackUrl.equals("")) {
            LogUtils.i(TAG, "conversion link is empty, skip...");
            return;
        }
        //替换链接中的宏
        String dstLinkNew = postbackUrl.replaceAll(
                "__ACTION_ID__", String.valueOf(event.getActionId())).replaceAll(
                "__CLICK_ID__", clickid);

        // Example: for DOWNLOAD_COMPLETE, each __ACTION_ID__ in the URL has become 7 and each
        // __CLICK_ID__ the click id before the request is built.
        ConversionRequest request = new ConversionRequest(dstLinkNew, new HttpCallback() {

            @Override
            public final void onFinish() {

            }

            // The callbacks only log the outcome; an error causes no retry.
            @Override
            public final void success(Object response) {
                reportSuccess();
            }

            private void reportSuccess() {
                LogUtils.i(TAG, "conversion report success:" + event);
            }

            @Override
            public final void error(String err) {
                LogUtils.i(TAG, "conversion report failed:" + err);
            }

            @Override
            public final void onStart() {

            }

            @Override
            public final void cancel() {

            }
        });
        CoreUtils.executeRequest(context, request);
    }

}
