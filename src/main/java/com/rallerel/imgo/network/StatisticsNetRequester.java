/*
 * Sends statistics requests over a dedicated Volley queue and reports results to listener
 * callbacks. The form-style get and post overloads fill in defaults and all pass through
 * requestByForm to the inherited excuteVolleyRequest. postByJsonEntity and postByTextEntity
 * instead build their own request, attach a success and an error listener, and add it to mQueue
 * directly. Success paths hand the body text to onSuccess, and failure paths hand the HTTP status,
 * a message and the error to onFailure; both then call onFinish. The inherited entity-parsing
 * callbacks are left empty.
 */
package com.rallerel.imgo.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoJsonRequest;
import com.android.volley.imgo.ImgoRequest;
import com.android.volley.imgo.ImgoResponse;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.callback.BaseRequestListener;
import com.rallerel.imgo.network.callback.NoTmpRequestListener;
import com.rallerel.imgo.network.callback.StatisticsRequestListener;
import com.rallerel.imgo.network.common.VolleyQueueManager;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.rallerel.imgo.network.entity.JsonEntity;
import com.rallerel.imgo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StatisticsNetRequester extends BaseNetRequester {

    /**
     * Tag passed with every form request to excuteVolleyRequest, and used as the log tag when the
     * text body cannot be encoded.
     */
    private static final String STATISTICS_RQ_TAG = StatisticsNetRequester.class.getSimpleName();

    public StatisticsNetRequester(Context context) {
        super(context);
        // Assigned after super(context), so requests built here go to the statistics queue from
        // VolleyQueueManager. postByJsonEntity and postByTextEntity do nothing if it is null.
        mQueue = VolleyQueueManager.getManager().getStaticsVolleyQueue();
    }

    /**
     * Empty override: a parsed-entity success routed here reaches no listener, and the same holds
     * for the compatible and no-template variants below.
     */
    @Override
    protected <T extends JsonEntity> void onNetReqSuccess(
            ImgoRequest request, boolean isCache, ImgoResponse response, String teamKey, RequestParams params,
            Class<T> resultClass, BaseRequestListener listener) {
    }

    @SuppressWarnings("unused")
    @Override
    protected <T extends CompatibleJsonEntity> void onNetReqSuccessCompatible(
            ImgoRequest request, boolean isCache, ImgoResponse response, String teamKey, RequestParams params,
            Class<T> compatibleClass, BaseRequestListener listener) {
    }

    @SuppressWarnings("unused")
    @Override
    protected <T> void onNetReqSuccessNoTmp(
            ImgoRequest req, boolean isCache, ImgoResponse response,
            String teamKey, RequestParams params, Class<T> clazz,
            BaseRequestListener listener) {

    }

    /**
     * Empty override: failures the base class routes through this signature reach no listener. The
     * body-posting methods use the four-argument overload further down instead.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onNetReqFail(Request req, String url, RequestParams params,
                                int httpcode, Throwable exp, BaseRequestListener excuteListener) {
    }

    /**
     * Delivers the raw response text, with a null response turned into an empty string, then calls
     * onFinish. With a null listener the result is dropped. postByTextEntity reaches this overload
     * with its ImgoResponse.
     */
    @Override
    protected void onNetReqSuccess(ImgoResponse response, BaseRequestListener excuteListener) {
        if (null != excuteListener) {
            excuteListener.onSuccess(response == null ? "" : response.response);
            excuteListener.onFinish();
        }
    }

    /**
     * Same delivery for a plain string body, used by postByJsonEntity; onSuccess always comes
     * before onFinish.
     */
    protected void onNetReqSuccess(String response, BaseRequestListener excuteListener) {
        if (null != excuteListener) {
            excuteListener.onSuccess((null == response) ? "" : response);
            excuteListener.onFinish();
        }
    }

    /**
     * Reports onFailure, prints the stack trace when there is a Throwable, then calls onFinish.
     * The error listeners pass 0 as httpcode and an empty message when Volley has no network
     * response.
     */
    protected void onNetReqFail(int httpcode, String msg, Throwable exp, StatisticsRequestListener listener) {
        if (null != listener) {
            listener.onFailure(httpcode, msg, exp);

            if (null != exp) {
                exp.printStackTrace();
            }

            listener.onFinish();
        }
    }

    /**
     * 使用Get形式请求
     */
    public void get(String url, StatisticsRequestListener listener) {
        // A GET with no params. Overloads without a timeout pass -1, which requestByForm forwards
        // unchanged to excuteVolleyRequest.
        this.get(url, null, listener);
    }

    public void get(String url, StatisticsRequestListener listener, int timeoutMils) {
        this.get(url, null, listener, timeoutMils);
    }

    /**
     * GET overloads call requestByForm with isGetRequest true and no extra headers unless a header
     * map is given.
     */
    public void get(String url, RequestParams params, StatisticsRequestListener listener) {
        requestByForm(true, url, params, null, listener, -1);
    }

    public void get(String url, RequestParams params, StatisticsRequestListener listener, int timeoutMils) {
        requestByForm(true, url, params, null, listener, timeoutMils);
    }

    /**
     * 使用Post形式请求
     */
    public void post(String url, StatisticsRequestListener listener) {
        this.post(url, null, listener);
    }

    /**
     * POST overloads differ only in which of params, headMap and timeout they fill; any that are
     * missing become null or -1.
     */
    public void post(String url, RequestParams params, StatisticsRequestListener listener) {
        requestByForm(false, url, params, null, listener, -1);
    }

    public void post(String url, RequestParams params, HashMap<String, String> headMap, StatisticsRequestListener listener) {
        requestByForm(false, url, params, headMap, listener, -1);
    }

    public void post(String url, RequestParams params, StatisticsRequestListener listener, int timeoutMils) {
        requestByForm(false, url, params, null, listener, timeoutMils);
    }

    public void post(String url, RequestParams params, HashMap<String, String> headMap, StatisticsRequestListener listener, int timeoutMils) {
        requestByForm(false, url, params, headMap, listener, timeoutMils);
    }

    /**
     * 通过表单请求
     *
     * @param isGetRequest 是否为GET请求
     */
    private void requestByForm(final boolean isGetRequest,
                               String url, final RequestParams params, HashMap<String, String> headMap, final BaseRequestListener listener, int timeoutMils) {
        // A null url ends the call with onFinish alone, so no onSuccess or onFailure is sent and
        // nothing is queued.
        if (url == null) {
            listener.onFinish();
            return;
        }
        LogUtil.d(StatisticsNetRequester.class, "url: " + url);
        // Params are logged only when present. The request itself is built and queued by the
        // inherited excuteVolleyRequest, using this class's tag, the method flag, both optional
        // maps and the timeout.
        if (params != null) {
            LogUtil.d(StatisticsNetRequester.class, "params: " + params.toString());
        }
        // 否则调用Volley请求
        excuteVolleyRequest(STATISTICS_RQ_TAG, isGetRequest, false, url, params, headMap, null, listener, timeoutMils, -2);
    }

    /**
     * NoTmpRequestListener variants reuse the same form path with the default timeout of -1.
     */
    public void get(String url, RequestParams params, HashMap<String, String> headMap, NoTmpRequestListener listener) {
        requestByForm(true, url, params, headMap, listener, -1);
    }

    public void post(String url, RequestParams params, HashMap<String, String> headMap, NoTmpRequestListener listener) {
        requestByForm(false, url, params, headMap, listener, -1);
    }

    /**
     * Posts a JSON string as the body of an ImgoJsonRequest. With no queue the method returns at
     * once and the listener receives no callback at all, not even onFinish.
     */
    public void postByJsonEntity(String url, final String json, final StatisticsRequestListener listener, final HashMap<String, String> header, int timeoutMills) {
        if (mQueue == null) {
            return;
        }

        // The url first passes through the inherited getRealUrl, and that result is what gets
        // logged and requested.
        String realUrl = getRealUrl(url);
        LogUtil.d(TAG, "doVolleyRequest - " + realUrl + " json:" + json);
        // 成功返回接口
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @SuppressWarnings("unused")
            private ImgoJsonRequest request;

            @Override
            public void setRequest(Object request) {
                this.request = (ImgoJsonRequest) request;
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(TAG, "postByJsonEntity onResponse -:" + response);
                onNetReqSuccess(response, listener);
            }
        };

        // 错误返回接口
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @SuppressWarnings("unused")
            private ImgoJsonRequest request;

            @Override
            public void setRequest(Object request) {
                this.request = (ImgoJsonRequest) request;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error produces no callback, so in that case the listener never gets
                // onFinish.
                if (error != null) {
                    LogUtil.d(TAG, "postByJsonEntity onErrorResponse:" + error.toString());
                    NetworkResponse netResponse = error.networkResponse;
                    // When Volley supplies no network response, the status becomes 0 and the
                    // message an empty string.
                    int code = (netResponse != null) ? netResponse.statusCode : 0;
                    onNetReqFail(code, (netResponse != null) ? netResponse.toString() : "",
                            error, listener);
                }
            }
        };
        ImgoJsonRequest jRequest = new ImgoJsonRequest(Request.Method.POST, realUrl,
                json, successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A non-null header map replaces the request's default headers entirely rather
                // than being merged with them.
                return header == null ? super.getHeaders() : header;
            }
        };
        // -1 keeps the request's default timeout; any other value, including 0, is passed to
        // setTimeoutMs.
        if (timeoutMills != -1) {
            jRequest.setTimeoutMs(timeoutMills);
        }
        // Both listeners receive the request before it is queued, so they hold it by the time any
        // response arrives.
        successListener.setRequest(jRequest);
        errorListener.setRequest(jRequest);
        mQueue.add(jRequest);

    }


    /**
     * Posts a string as a text/plain UTF-8 body through a plain ImgoRequest and delivers the
     * ImgoResponse text. Like postByJsonEntity, it returns without any callback when the queue is
     * null.
     */
    public void postByTextEntity(String url, final String json, final StatisticsRequestListener listener,
                                 final HashMap<String, String> headMap, int timeoutMills) {
        if (mQueue == null) {
            return;
        }

        String realUrl = getRealUrl(url);
        LogUtil.d(TAG, "postByTextEntity - " + realUrl + " json:" + json);
        // 成功返回接口
        Response.Listener<ImgoResponse> successListener = new Response.Listener<ImgoResponse>() {
            @SuppressWarnings("unused")
            private ImgoRequest request;

            @Override
            public void setRequest(Object request) {
                this.request = (ImgoRequest) request;
            }

            @Override
            public void onResponse(ImgoResponse response) {
                LogUtil.d(TAG, "postByTextEntity response -:" + response);
                onNetReqSuccess(response, listener);

            }
        };

        // 错误返回接口
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @SuppressWarnings("unused")
            private ImgoRequest request;

            @Override
            public void setRequest(Object request) {
                this.request = (ImgoRequest) request;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    LogUtil.d(TAG, "postByTextEntity onErrorResponse:" + error.toString());
                    NetworkResponse netResponse = error.networkResponse;
                    int code = (netResponse != null) ? netResponse.statusCode : 0;
                    onNetReqFail(code, (netResponse != null) ? netResponse.toString() : "",
                            error, listener);
                }
            }
        };
        ImgoRequest request = new ImgoRequest(Request.Method.POST, realUrl,
                null, successListener, errorListener){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // As in postByJsonEntity, headMap replaces the default headers when given.
                return headMap == null ? super.getHeaders():headMap;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null json yields a null body. If UTF-8 is unavailable the error is logged and
                // the body is null as well.
                byte[] body = null;
                try {
                    body = (json == null) ? null : json.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(STATISTICS_RQ_TAG, "unsupport utf-8 encoding!!");
                }
                return body;
            }

            @Override
            public String getBodyContentType() {
                // Sent as text/plain even though the content is named json, so the server receives
                // it as plain text.
                return "text/plain";
            }
        };
        // Unlike the JSON variant, the timeout is always applied, -1 included, together with the
        // further arguments -1 and -1.0f.
        request.setTimeoutMs(timeoutMills, -1, -1.0f);

        successListener.setRequest(request);
        errorListener.setRequest(request);
        mQueue.add(request);
    }
}
