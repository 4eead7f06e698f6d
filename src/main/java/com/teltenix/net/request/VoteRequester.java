package com.teltenix.net.request;

import android.content.Context;

import com.teltenix.net.AdNetManager;
import com.teltenix.net.adapter.OpRequestListener;

/**
 * Sends the votes of vote ads to the ad server.
 */
public class VoteRequester {

    private final Context context;

    public VoteRequester(Context context) {
        this.context = context;
    }

    public void request(final RequestBuilder builder, final RequestCallback callback) {
        String url = RequestBuilder.buildReportUrl(builder.getUrl(), context);
        AdNetManager.getInstance().request(url, null, new OpRequestListener() {
            @Override
            public void onSucess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(String requestUrl, String code, String message) {
                if (callback != null) {
                    callback.onFailure(-1, message, null, code, requestUrl);
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorDesc, throwable, params, response);
                }
            }
        });
    }
}
