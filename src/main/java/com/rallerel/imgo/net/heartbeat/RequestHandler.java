/*
 * Async response callback for one HeartBeat request. It carries the request type so the reply is
 * routed back: a 2xx status goes to notifyStatus and anything else to onRequestFailed. The url is
 * kept only for logging.
 */
package com.rallerel.imgo.net.heartbeat;

import com.rallerel.imgo.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class RequestHandler extends TextHttpResponseHandler {
    final HeartBeat heartBeat;

    final String url;

    final int requestType;

    RequestHandler(HeartBeat heartBeat, String url, int type) {
        super();
        this.heartBeat = heartBeat;
        this.url = url;
        this.requestType = type;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logDebug("HeartBeat", "sendRequest onFailure url:" + url);
        Logger.logDebug("HeartBeat", "sendRequest onFailure statusCode：" + statusCode);
        // Transport errors and error statuses share this path, which resends offline requests and
        // then informs the listener.
        heartBeat.onRequestFailed(requestType);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.logDebug("HeartBeat", "sendRequest onSuccess url:" + url);
        Logger.logDebug("HeartBeat", "sendRequest onSuccess statusCode：" + statusCode + ",responseString: "+responseString);

        // Rechecks the range so that only a 2xx status counts as success.
        if(HttpStatusChecker.isSuccessCode(statusCode)) {
            heartBeat.notifyStatus(requestType);
        } else {
            heartBeat.onRequestFailed(requestType);
        }
    }
}
