/*
 * Reports an ad conversion event by filling the placeholders in a tracking link and queuing an
 * HTTP request for the result. reportConversion returns early on a null or empty link. Otherwise
 * it substitutes the event's action id and the click id, then passes a UrlRequest to the shared
 * request queue through CoreUtils. The request outcome is only logged and never returned to the
 * caller.
 */
package com.veldaro.sdk.ad.api;

import android.content.Context;

import com.veldaro.sdk.ad.reflect.UrlRequest;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;

public final class ConversionHandler {

    private static final String TAG = "ConversionHandler";

    /**
     * The event must be non-null because its action id is read during substitution; context is
     * used only to reach the request queue.
     */
    public static void reportConversion(Context context, String link, String clickId, API_CONVERSION_EVENT event) {
        LogUtils.i(TAG, "report conversion event:" + event);
        if (link == null || link.equals("")) {
            LogUtils.i(TAG, "conversion link is empty, skip...");
            return;
        }
        // Both placeholders are replaced literally; a null clickId is substituted as an empty
        // string.
        link = link.replace("__ACTION_ID__", String.valueOf(event.getActionId()))
                .replace("__CLICK_ID__", clickId == null ? "" : clickId);
        // The callback only logs success and failure, and its start, cancel and complete hooks do
        // nothing.
        ResponseCallback mConversionCallback = new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.i(TAG, "conversion report success:" + event);
            }

            @Override
            public void onStart() {

            }

            private void logSuccess() {
                LogUtils.i(TAG, "conversion report success:" + event);
            }

            @Override
            public void onError(String reason) {
                LogUtils.i(TAG, "conversion report failed:" + reason);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete() {

            }
        };
        CoreUtils.addToRequestQueue(context,
                new UrlRequest(link, mConversionCallback));
    }

    /**
     * Each constant carries the number written into __ACTION_ID__; for example, INSTALL_COMPLETE
     * puts 6 into the link.
     */
    public enum API_CONVERSION_EVENT{
        DOWNLOAD_START(5),
        DOWNLOAD_COMPLETE(7),
        INSTALL_COMPLETE(6);
        int actionId;
        API_CONVERSION_EVENT(int actionId){
            this.actionId = actionId;
        }

        private int getActionId() {
            return actionId;
        }
    }
}
