/*
 * Sends statistics HTTP requests through the separate statistics Volley queue and turns Volley
 * callbacks into DirectRequestListener calls. Every get and post overload goes through
 * requestByForm, which builds an ImgoStatisticRequest from a form parameter map. postByJsonEntity
 * and postByTextEntity instead send a raw string body through ImgoJsonRequest or
 * ImgoStringRequest. Each path builds a response listener and an error listener, gives both the
 * finished request through setRequest, and then adds the request to mQueue. Results reach the
 * caller through doVolleySuc or doVolleyFailed, both of which end with onFinish. When mQueue is
 * null the call returns without sending anything or calling back.
 */
package com.rallerel.imgo.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoJsonRequest;
import com.rallerel.imgo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计网络请求器
 */
public class StatisticsRequester extends BaseRequester {

    /**
     * The queue is read only once, here. A requester built before initQueueManager keeps a null
     * queue and drops every request, even after the manager is initialised. A requester built
     * before releaseAllQueue keeps the stopped queue.
     */
    public StatisticsRequester(Context context) {
        super(context);
        mQueue = VolleyQueueManager.getManager().getStaticsVolleyQueue();
    }

    /**
     * Plain GET with no parameters and no replacement headers. The timeout argument -1 leaves
     * setTimeoutMs uncalled, so the request keeps its own timeout.
     */
    public void get(String url, DirectRequestListener listener) {
        get(url, null, listener);
    }

 
    /**
     * get请求
     *
     * @param url      url
     * @param listener 回调
     */
    public void get(String url, DirectRequestListener listener, int timeout) {
        get(url, null, listener, timeout);
    }

   

    /**
     * -1 is the value requestByForm checks to skip setTimeoutMs.
     */
    public void get(String url, RequestParams params, DirectRequestListener listener) {
        requestByForm(true, url, params, null, listener, -1);
    }

    

    /**
     * 带参数
     *
     * @param url      url
     * @param params   param
     * @param listener 回调
     */
    public void get(String url, RequestParams params, DirectRequestListener listener, int timeout) {
        requestByForm(true, url, params, null, listener, timeout);
    }

    
    /**
     * A parameterless POST still sends a non-null parameter map, because requestByForm replaces
     * null params with an empty map.
     */
    public void post(String url, DirectRequestListener listener) {
        post(url, null, listener);
    }

    public void post(String url, RequestParams params, DirectRequestListener listener) {
        requestByForm(false, url, params, null, listener, -1);
    }

    /**
     * A non-null headMap replaces the request's headers entirely rather than being merged with
     * them, because getHeaders returns it in place of super.getHeaders().
     */
    public void post(String url, RequestParams params, HashMap<String, String> headMap, DirectRequestListener listener) {
        requestByForm(false, url, params, headMap, listener, -1);
    }

    

    public void post(String url, RequestParams params, DirectRequestListener listener, int timeout) {
        requestByForm(false, url, params, null, listener, timeout);
    }

    public void post(String url, RequestParams params, HashMap<String, String> headMap, DirectRequestListener listener, int timeout) {
        requestByForm(false, url, params, headMap, listener, timeout);
    }

    /**
     * Shared body of the get and post overloads. getRequest picks GET or POST, params are
     * flattened to a string map, a non-null headMap replaces the default headers, and any timeout
     * other than -1 overrides the request's timeout. A null url throws IllegalArgumentException
     * even when the queue is null.
     */
    private void requestByForm(boolean getRequest, String url, RequestParams params, final HashMap<String, String> headMap, final DirectRequestListener listener, int timeout) {
        if (url == null) {
            throw new IllegalArgumentException("url can't be null.");
        }
        
        // The URL logged and sent is whatever getRealUrl returns for url, not url itself.
        String realUrl = getRealUrl(url);
        LogUtil.d(StatisticsRequester.class, "url: " + realUrl);

        if (params != null) {
            LogUtil.d(StatisticsRequester.class, "params: " + params.toString());
        }

        // Without a queue the request is dropped: the listener receives neither onSuccess,
        // onFailure nor onFinish.
        if (mQueue != null) {

            LogUtil.d("volley", "doVolleyRequest - " + realUrl);

            Map<String, String> realParams;
            if (params == null) {// 没有参数时使用空map
                realParams = new HashMap<>();
            } else {
                realParams = params.getParamsMap();
            }
            LogUtil.d("volley", "doVolleyRequest - realParams：" + realParams.toString());

            Listener<String> responseListener;
            ErrorListener errorListener;
            int requestMethod;

            // The GET and POST branches build identical listeners, so only requestMethod differs
            // between them.
            if (getRequest) {
                requestMethod = Method.GET;
                responseListener = new Listener<String>() {
                    private ImgoStatisticRequest request;

                    @Override
                    public void setRequest(Object request) {
                        this.request = (ImgoStatisticRequest) request;
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null response body produces no callback at all, so in that case the
                        // listener never gets onFinish.
                        if (response != null) {
                            LogUtil.d("volley", "response - " + response);
                            doVolleySuc(response, listener);
                        }
                    }
                };

                errorListener = new ErrorListener() {
                    private ImgoStatisticRequest request;

                    @Override
                    public void setRequest(Object request) {
                        this.request = (ImgoStatisticRequest) request;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.d("volley", "get error, cuz:" + error.toString());
                        // httpcode stays 0 when Volley has no network response, so 0 means no HTTP
                        // status reached Volley.
                        int httpcode = 0;
                        if (error.networkResponse != null) {
                            httpcode = error.networkResponse.statusCode;
                        }
                        // On this path the failure text is error.getMessage(), which can be null.
                        // The entity-body paths pass the decoded response body instead.
                        doVolleyFailed(httpcode, error.getMessage(), error, listener);
                    }
                };

            } else {
                requestMethod = Method.POST;
                responseListener = new Listener<String>() {
                    private ImgoStatisticRequest request;

                    @Override
                    public void setRequest(Object request) {
                        this.request = (ImgoStatisticRequest) request;
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            LogUtil.d("volley", "response - " + response);
                            doVolleySuc(response, listener);
                        }
                    }
                };

                errorListener = new ErrorListener() {
                    private ImgoStatisticRequest request;

                    @Override
                    public void setRequest(Object request) {
                        this.request = (ImgoStatisticRequest) request;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.d("volley", "get error, cuz:" + error.toString());
                        int httpcode = 0;
                        if (error.networkResponse != null) {
                            httpcode = error.networkResponse.statusCode;
                        }
                        doVolleyFailed(httpcode, error.getMessage(), error, listener);
                    }
                };

            }

            // The anonymous subclass lets the per-call headMap override getHeaders. A null headMap
            // falls back to the superclass headers.
            ImgoStatisticRequest req = new ImgoStatisticRequest(requestMethod, realUrl, realParams, responseListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (headMap == null) {
                        return super.getHeaders();
                    } else {
                        return headMap;
                    }
                }
            };

            if (timeout != -1) {
                req.setTimeoutMs(timeout);
            }

            // The listeners exist before the request does, so the request is handed back to them
            // here, before queuing, which is the point from which it can call back.
            responseListener.setRequest(req);
            errorListener.setRequest(req);
            mQueue.add(req);

        }
    }

    /**
     * POSTs jsonEntity as the body of an ImgoJsonRequest, with optional replacement headers and
     * timeout. Unlike requestByForm, a null url is not rejected; it is passed to getRealUrl.
     * Nothing happens at all when the queue is null.
     */
    public void postByJsonEntity(final String url, final String jsonEntity,
                                 final DirectRequestListener listener, final HashMap<String, String> headers, int timeout) {
        if (mQueue != null) {

            String realUrl = getRealUrl(url);

            LogUtil.d("volley", "doVolleyRequest - " + realUrl + " json:" + jsonEntity);
            Listener<String> responseListener = new Listener<String>() {

                private ImgoJsonRequest request;

                @Override
                public void setRequest(Object request) {
                    this.request = (ImgoJsonRequest) request;
                }

                @Override
                public void onResponse(String response0) {
                    // Unlike the form path, the response is forwarded even when it is null.
                    LogUtil.d("volley", "response -:" + response0);
                    doVolleySuc(response0, listener);
                }
            };

            ErrorListener errorListener = new ErrorListener() {

                private ImgoJsonRequest request;

                @Override
                public void setRequest(Object request) {
                    this.request = (ImgoJsonRequest) request;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The listener receives the HTTP status and the error body decoded as UTF-8.
                    // They stay 0 and an empty string when there is no network response. A null
                    // error produces no callback.
                    if (error != null) {
                        LogUtil.d("volley", "get error, cuz:" + error.toString());
                        int httpcode = 0;
                        String body = "";
                        if (error.networkResponse != null) {
                            httpcode = error.networkResponse.statusCode;
                            body = decodeBody(error.networkResponse);
                        }
                        doVolleyFailed(httpcode, body, error, listener);
                    }
                }
            };

            ImgoJsonRequest request = new ImgoJsonRequest(Method.POST, realUrl, jsonEntity, responseListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (headers == null) {
                        return super.getHeaders();
                    } else {
                        return headers;
                    }
                }
            };

            if (timeout != -1) {
                request.setTimeoutMs(timeout);
            }

            responseListener.setRequest(request);
            errorListener.setRequest(request);

            mQueue.add(request);
        }

    }

    /**
     * POSTs the json string verbatim through ImgoStringRequest. The content type is always
     * text/plain, whatever the string holds.
     */
    public void postByTextEntity(String url, final String json,
                                 final DirectRequestListener listener, final HashMap<String, String> headMap, int timeout) {

        if (mQueue != null) {
            String realUrl = getRealUrl(url);
            LogUtil.d("volley", "postByTextEntity - " + realUrl + " json:" + json);
            Listener<String> responseListener = new Listener<String>() {

                private ImgoStringRequest request;

                @Override
                public void setRequest(Object request) {
                    this.request = (ImgoStringRequest) request;
                }

                @Override
                public void onResponse(String response0) {
                    LogUtil.d("volley", "response -:" + response0);
                    doVolleySuc(response0, listener);
                }
            };

            ErrorListener errorListener = new ErrorListener() {

                private ImgoStringRequest request;

                @Override
                public void setRequest(Object request) {
                    this.request = (ImgoStringRequest) request;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        LogUtil.d("volley", "get error, cuz:" + error.toString());
                        int httpcode = 0;
                        String body = "";
                        if (error.networkResponse != null) {
                            httpcode = error.networkResponse.statusCode;
                            body = decodeBody(error.networkResponse);
                        }
                        doVolleyFailed(httpcode, body, error, listener);
                    }
                }
            };

            ImgoStringRequest request = new ImgoStringRequest(Method.POST, realUrl, responseListener, errorListener) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // A null json gives a null body, which is a POST with no content. A UTF-8
                    // encoding failure is logged and also leaves the body null.
                    byte[] body = null;
                    try {
                        if (json != null) {
                            body = json.getBytes("utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(StatisticsRequester.class.getSimpleName(), "unsupport utf-8 encoding!!");
                    }

                    return body;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (headMap == null) {
                        return super.getHeaders();
                    } else {
                        return headMap;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "text/plain";
                }
            };

            if (timeout != -1) {
                request.setTimeoutMs(timeout);
            }

            responseListener.setRequest(request);
            errorListener.setRequest(request);

            mQueue.add(request);
        }
    }

    /**
     * Decodes an error body as UTF-8 and returns an empty string when the response carries no
     * data, so callers never get a null body from here.
     */
    private static String decodeBody(NetworkResponse response) {
        if (response.data == null) {
            return "";
        }
        return new String(response.data, Charset.forName("UTF-8"));
    }

    /**
     * Order matters: onFailure first, then the stack trace when error is non-null, then onFinish,
     * so a listener always sees onFinish last. With a null listener only the logging and the stack
     * trace happen.
     */
    private void doVolleyFailed(int httpcode, String responseBody, Throwable error, DirectRequestListener listener) {
        LogUtil.d("volley", "doVolleyFailed responseBody:" + responseBody + " error:" + error.toString());
        if (listener != null) {
            listener.onFailure(httpcode, responseBody, error);
        }
        if (error != null) {
            error.printStackTrace();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * If onSuccess or onFinish throws, the exception is routed to doVolleyFailed with httpcode
     * 200, because the HTTP exchange itself succeeded. For example, an exception thrown from
     * onSuccess becomes onFailure(200, its message, it) followed by onFinish.
     */
    private void doVolleySuc(String response, DirectRequestListener listener) {
        if (listener != null) {
            LogUtil.d("volley", "responseBody:" + response);
            try {
                listener.onSuccess(response);
                listener.onFinish();
            } catch (Exception e) {
                doVolleyFailed(200, e.getMessage(), e, listener);
            }
        }
    }
}
