/*
 * Builds request URLs and payloads from an IADHttpRequest and hands the actual network work to a
 * lazily created dispatcher. call first has getUrl assemble the address, then picks the dispatcher
 * method from the request's HTTP method; buidSocket does the same with getWsUrl to open a socket.
 * URLs are built in two steps: formatUrl or formatWsUrl yields the base address with an appkey
 * query, then fetchHeaders appends the header and parameter pairs. parseParams separately packs
 * header and parameters into an encrypted JSON string.
 */
package com.elbera.support.net.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elbera.support.net.ADHttpHelper;
import com.elbera.support.net.delegate.IADHttpConnect;
import com.elbera.support.net.delegate.IADHttpDispatcher;
import com.elbera.support.net.delegate.IADHttpParser;
import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.socket.ADSocketListener;
import com.elbera.support.net.urlconnection.ADHttpConnectImp;
import com.elbera.support.util.ADJsonParseUtil;
import com.elbera.support.util.ADSystemUtil;
import com.elbera.support.util.ADTripleDES;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * 抽象处理网络连接具体类
 *
 * @param <T>
 */
public class ADBaseHttpConnect<T> implements IADHttpConnect, IADHttpParser {

    /**
     * Created on first use by getDispatcher and reused for every later call, socket and cancel.
     */
    private IADHttpDispatcher mHttpParser;

    // 添加appkey传参
    private static final String URL_APPEND = "/%s?appkey=%s";

    /**
     * These three actions are served by the play host and, for non-GET requests, use
     * URL_PLAY_APPEND's appKey query name.
     */
    private static boolean isPlayInterface(String action) {
        return "keepalive".equals(action) || "connect".equals(action) || "disconnect".equals(action);
    }

    // 直播、心跳使用不同URL
    private static final String URL_PLAY_APPEND = "/%s?appKey=%s";

    @Override
    public void buidSocket(Context ctx, IADHttpRequest request, ADSocketListener handler) {
        if (request != null) {
            try {
                IADHttpDispatcher parser = getDispatcher();
                // Failures building the URL or opening the socket are only printed; nothing is
                // returned or rethrown.
                parser.socket(ctx, getWsUrl(ctx, request), request.getPageId(), request.getParse(), handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ADResponse<T> call(Context ctx, IADHttpRequest request) {
        ADResponse<T> response = null;
        if (request != null) {
            try {
                IADHttpDispatcher parser = getDispatcher();

                // GET and DOWNLOAD both fall through to parser.get; any exception leaves response
                // null, as does a null request.
                if (request.getMethod() == ADHttpMethod.POST) {
                    response = (ADResponse<T>) parser.post(ctx, getUrl(ctx, request), request);
                } else if (request.getMethod() == ADHttpMethod.DELETE) {
                    response = (ADResponse<T>) parser.delete(ctx, getUrl(ctx, request), request);
                } else if (request.getMethod() == ADHttpMethod.PUT) {
                    response = (ADResponse<T>) parser.put(ctx, getUrl(ctx, request), request);
                } else {
                    response = (ADResponse<T>) parser.get(ctx, getUrl(ctx, request), request);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void cancle(Context context, IADHttpRequest request) {
        getDispatcher().cancle(context, request);
    }

    public String fetchHeaders(StringBuilder url, IADHttpRequest request) {
        // Example: with headers {a=1} and params {b=x y} and a builder holding "/list?appkey=K",
        // the result gains "&a=1&b=x%20y", with the pairs in HashMap iteration order.
        HashMap headers = request.getHeader();
        HashMap params = request.getParams();

        // With no headers, params take their place and are cleared so they are not added twice;
        // otherwise params are put into the header map itself, and a param with the same name
        // overwrites that header's value.
        if (headers == null || headers.size() == 0) {
            headers = params;
            params = null;
        }
        if (headers != null && headers.size() > 0) {
            if (params != null && params.size() > 0) {
                headers.putAll(params);
            }

            Set<String> set = headers.keySet();
            for (String key : set) {
                Object value = headers.get(key);
                String str = value != null ? value.toString() : "";
                // Every pair is prefixed with '&', so the builder must already hold a query
                // string; null values become empty strings.
                url.append("&").append(key).append("=").append(Uri.encode(str));
            }
        }
        return url.toString();
    }

    @Override
    public StringBuilder formatUrl(Context ctx, String hostUrl, IADHttpRequest request) {
        StringBuilder urls = new StringBuilder();
        // 心跳发送主机名不同 单独处理
        if (isPlayInterface(request.getQt())) {
            urls.append(ADHttpHelper.getPlayHost());
        } else {
            urls.append(getHost());
        }

        // A URL supplied by the request replaces the chosen host entirely, with no appkey
        // appended. Example: qt "connect" sent by POST with no URL gives the play host +
        // "/connect?appKey=" + key, while a GET request for the same action uses "?appkey=".
        if (!TextUtils.isEmpty(request.getUrl())) {
            urls.delete(0, urls.length()).append(request.getUrl());
        } else {
            if (!request.isGet() && isPlayInterface(request.getQt()))
                urls.append(String.format(URL_PLAY_APPEND, request.getQt(), ADSystemUtil.getFPSdkAppKey(ctx)));
            else urls.append(String.format(URL_APPEND, request.getQt(), ADSystemUtil.getFPSdkAppKey(ctx)));

        }
        return urls;
    }

    @Override
    public StringBuilder formatWsUrl(Context ctx, String hostUrl, IADHttpRequest request) {
        StringBuilder urls = new StringBuilder();
        urls.append(hostUrl);
        // Unlike formatUrl, a URL supplied by the request is appended to the host rather than
        // replacing it, and the play actions get no special host or key spelling.
        if (!TextUtils.isEmpty(request.getUrl())) {
            urls.append(request.getUrl());
        } else {
            urls.append(String.format(URL_APPEND, request.getQt(), ADSystemUtil.getFPSdkAppKey(ctx)));
        }
        return urls;
    }

    @Override
    public IADHttpDispatcher getDispatcher() {
        if (mHttpParser == null)
            mHttpParser = new ADHttpConnectImp();
        return mHttpParser;
    }

    @Override
    public String getHost() {
        return ADHttpHelper.getHost();
    }

    @Override
    public String getUrl(Context ctx, IADHttpRequest request) {
        String url = "";
        // Header and params are appended to the query only when request.isGet(); other requests
        // get the bare formatted URL.
        if (request == null) {
            url = getHost();
        } else {
            StringBuilder builder = formatUrl(ctx, getHost(), request);
            url = request.isGet() ? fetchHeaders(builder, request) : builder.toString();
        }
        return url;
    }

    @Override
    public String getWsHost() {
        return ADHttpHelper.getWsHost();
    }

    @Override
    public String getWsUrl(Context ctx, IADHttpRequest request) {
        String url = "";
        if (request == null) {
            url = getWsHost();
        } else {
            StringBuilder builder = formatWsUrl(ctx, getWsHost(), request);
            // Socket URLs always receive the header and params in the query, whatever the request
            // method.
            url = fetchHeaders(builder, request);
        }
        return url;
    }

    @Override
    public String parseParams(Context ctx, IADHttpRequest request) {
        String params = null;
        try {
            if (request != null) {
                // The result is the encrypted form of {"header":{...},"body":{...}}, and the same
                // timestamp is passed to both the cipher and buildParams; any exception, or a null
                // request, yields null.
                JSONObject header = ADJsonParseUtil.map2Json(request.getHeader());
                JSONObject body = ADJsonParseUtil.map2Json(request.getParams());
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("header", header);
                jsonParams.put("body", body);
                String json = jsonParams.toString();
                if (!TextUtils.isEmpty(json)) {// 加密传输
                    long time = System.currentTimeMillis();
                    params = ADJsonParseUtil.buildParams(ADTripleDES.encryptWithBase64(ADHttpHelper.getTrepes(),
                            time, json), time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
