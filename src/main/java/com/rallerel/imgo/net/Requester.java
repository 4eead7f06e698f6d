package com.rallerel.imgo.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoRequest;
import com.android.volley.imgo.ImgoResponse;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.view.Loader;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's requester for JsonEntity answers, on the normal Volley queue: get and post with an
 * optional Loader that shows the loading, done and failed states.
 */
public class Requester extends BaseRequester {

    public Requester(Context context) {
        super(context);
        mQueue = VolleyQueueManager.getManager().getNormalQueue();
    }

    public <T extends JsonEntity> ImgoRequest get(String url, RequestParams params, Class<T> clazz, RequestListener<T> listener) {
        return get(url, params, clazz, null, listener);
    }

    public <T extends JsonEntity> ImgoRequest get(String url, RequestParams params, Class<T> clazz, Loader loader, RequestListener<T> listener) {
        return request(true, false, url, params, clazz, loader, listener);
    }

    /** With useCache the answer is kept, and the kept one is handed over (onCache) before the new one. */
    public <T extends JsonEntity> ImgoRequest get(boolean useCache, String url, RequestParams params, Class<T> clazz, RequestListener<T> listener) {
        return get(useCache, url, params, clazz, null, listener);
    }

    public <T extends JsonEntity> ImgoRequest get(boolean useCache, String url, RequestParams params, Class<T> clazz, Loader loader, RequestListener<T> listener) {
        return request(true, useCache, url, params, clazz, loader, listener);
    }

    public <T extends JsonEntity> ImgoRequest post(String url, RequestParams params, Class<T> clazz, RequestListener<T> listener) {
        return post(url, params, clazz, null, listener);
    }

    public <T extends JsonEntity> ImgoRequest post(String url, RequestParams params, Class<T> clazz, Loader loader, RequestListener<T> listener) {
        return request(false, false, url, params, clazz, loader, listener);
    }

    /**
     * Sends the request unless there is no queue; onStart (and the loader's start) comes first.
     * The answer goes through doVolleySuc, a failure through doVolleyFailed with its HTTP status
     * (0 when no response arrived).
     */
    private <T extends JsonEntity> ImgoRequest request(boolean get, final boolean cache, String url, final RequestParams params,
            final Class<T> clazz, final Loader loader, final RequestListener<T> listener) {
        if (url == null) {
            throw new IllegalArgumentException("url can't be null.");
        }
        if (mQueue == null) {
            return null;
        }
        final String realUrl = getRealUrl(url);
        LogUtil.d("volley", "request - " + realUrl);
        Map<String, String> realParams = params == null ? new HashMap<String, String>() : params.getParamsMap();
        final ImgoRequest[] sent = new ImgoRequest[1];
        Response.Listener<ImgoResponse> responseListener = new Response.Listener<ImgoResponse>() {
            @Override
            public void onResponse(ImgoResponse response) {
                writeConsumeTimeInfo(realUrl, sent[0].getRealTime(), sent[0].getUseTime());
                doVolleySuc(sent[0], response, cache, realUrl, params, clazz, loader, listener);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                String body = error.networkResponse == null || error.networkResponse.data == null
                        ? null : new String(error.networkResponse.data);
                doVolleyFailed(cache, sent[0], statusCode, body, error, params, clazz, realUrl, listener, loader);
            }
        };
        ImgoRequest request = new ImgoRequest(get ? ImgoRequest.Method.GET : ImgoRequest.Method.POST,
                realUrl, realParams, responseListener, errorListener);
        sent[0] = request;
        request.setTag(VOLLEY_TAG);
        String sessionId = PreferencesUtil.getString("network_sessionId", null);
        if (sessionId != null) {
            request.setSessionId(sessionId);
        }
        callback(null, realUrl, listener, 20000, null, null, 0);
        refreshLoader(loader, 20000, false);
        mQueue.add(request);
        return request;
    }
}
