package com.cyvenor.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTask;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.task.http.host.HostConfigManager;
import com.cyvenor.task.http.retry.RetryLog;
import com.cyvenor.task.http.retry.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Starts the app's HTTP requests: builds the request from the url and its {@link HttpParams},
 * runs it on its {@link TaskManager}, turns the JSON answer into the callback's entity and calls
 * the callback back on the main thread. The options (cache, whole response, timeout...) apply to
 * the next startTask and are reset after it.
 */
public class TaskStarter {

    private static final int DEFAULT_TIMEOUT = 10000;
    private static final Gson GSON = new Gson();
    /** Answers of the requests started with the cache on, by url and parameters. */
    private static final LruCache<String, String> CACHE = new LruCache<>(64);

    private final Context mContext;
    private final TaskManager mTaskManager;
    private final LoadingDialog mLoadingDialog;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mCacheEnabled;
    private boolean mWholeResponse;
    private boolean mWithReferer;
    private boolean mWithJson;
    private boolean mPost;
    private boolean mZip;
    private boolean mDirect;
    private boolean mShowLoading;
    private int mDelay;
    private Set<String> mIgnoredParams;
    private int mTimeout = DEFAULT_TIMEOUT;
    private int mRetryCount;
    private boolean mAsync;
    private int mRetryDelay;
    private RetryPolicy mRetryPolicy;
    private TaskListener mListener;
    private TaskGroupTag mGroupTag;

    public TaskStarter(@Nullable Context context) {
        this(context, new TaskManager(), null);
    }

    public TaskStarter(@Nullable Context context, TaskManager taskManager, @Nullable LoadingDialog loadingDialog) {
        mContext = context;
        mTaskManager = taskManager != null ? taskManager : new TaskManager();
        mLoadingDialog = loadingDialog;
    }

    public Context getContext() {
        return mContext;
    }

    public TaskManager getTaskManager() {
        return mTaskManager;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /** Who is told of this starter's requests; null when the page that set it goes away. */
    public TaskStarter setListener(@Nullable TaskListener listener) {
        mListener = listener;
        return this;
    }

    /** The group that the next requests belong to. */
    public TaskStarter applyGroupTag(@Nullable TaskGroupTag groupTag) {
        mGroupTag = groupTag;
        return this;
    }

    /** Cancels what this starter still runs and forgets the options set for the next request. */
    public TaskStarter reset() {
        cancel(null);
        resetOptions();
        return this;
    }

    /** A loading dialog (the starter's own) shows while the next request runs. */
    /** With async on, the callback runs on the request's worker thread instead of the main thread. */
    public TaskStarter setAsync(boolean async) {
        mAsync = async;
        return this;
    }

    /** An option that another version of the starter had; it changes nothing here. */
    public TaskStarter withOption(boolean option) {
        return this;
    }

    /** An option that another version of the starter had; it changes nothing here. */
    public TaskStarter setHttpOption(boolean option) {
        return this;
    }

    public TaskStarter setShowLoading(boolean show) {
        mShowLoading = show;
        return this;
    }

    /** Requests go through HttpURLConnection, which pools its connections itself: the pool is not used. */
    public TaskStarter setConnectionPool(okhttp3.ConnectionPool pool) {
        return this;
    }

    public void cancelAll() {
        cancel(null);
    }

    /** These parameters are left out of the key under which the answer is cached. */
    public TaskStarter setIgnoredParams(Set<String> names) {
        mIgnoredParams = names;
        return this;
    }

    /** The next request goes to its url as given: no host mapping and no backup hosts. */
    public TaskStarter setDirectRequest(boolean direct) {
        mDirect = direct;
        return this;
    }

    /** The next request's body is sent gzip-compressed (Content-Encoding: gzip). */
    public TaskStarter enableZip() {
        mZip = true;
        return this;
    }

    /** The callback gets the cached answer of the same request first (previewCache). */
    public TaskStarter setCacheEnabled(boolean enabled) {
        mCacheEnabled = enabled;
        return this;
    }

    /** The callback's entity is parsed from the whole answer instead of its "data" member. */
    public TaskStarter setHttpWholeResponse(boolean wholeResponse) {
        mWholeResponse = wholeResponse;
        return this;
    }

    /** Sends the app's package as the Referer header. */
    public TaskStarter setHttpWithReferer(boolean withReferer) {
        mWithReferer = withReferer;
        return this;
    }

    /** Sends the body parameters as one JSON object. */
    public TaskStarter setHttpWithJson(boolean withJson) {
        mWithJson = withJson;
        return this;
    }

    /** Sends the request as a POST, with the query parameters in the body. */
    public TaskStarter setPost(boolean post) {
        mPost = post;
        return this;
    }

    public TaskStarter setTimeout(int timeoutMillis) {
        mTimeout = timeoutMillis > 0 ? timeoutMillis : DEFAULT_TIMEOUT;
        return this;
    }

    public TaskStarter setHttpRetryPolicy(@Nullable RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /** A failed request is sent once more (after the retry delay). */
    public TaskStarter setRetry(boolean retry) {
        return setHttpRetryCount(retry ? 1 : 0);
    }

    public TaskStarter setRetryEnabled(boolean retry) {
        return setRetry(retry);
    }

    /** The next request waits this long (ms) before it is sent. */
    public TaskStarter setDelay(int delayMillis) {
        mDelay = Math.max(0, delayMillis);
        return this;
    }

    /** How long a retry waits, ms. */
    public TaskStarter setRetryDelay(int delayMillis) {
        mRetryDelay = Math.max(0, delayMillis);
        return this;
    }

    public TaskStarter setHttpRetryCount(int retryCount) {
        mRetryCount = Math.max(0, retryCount);
        return this;
    }

    /** The one timeout of the request serves for both connecting and reading. */
    public TaskStarter setConnectTimeout(int timeoutMillis) { return setTimeout(timeoutMillis); }
    public TaskStarter setReadTimeout(int timeoutMillis) { return setTimeout(timeoutMillis); }
    public TaskStarter disableRetry() { return setHttpRetryCount(0); }
    /** The options are set on the starter itself; the chain goes on with it. */
    public TaskStarter build() { return this; }

    public HttpRequest get(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) {
        return setPost(false).startTask(url, params, callback);
    }

    public HttpRequest post(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) {
        return setPost(true).startTask(url, params, callback);
    }

    // The names under which callers set the same two options: the cached answer first, and the
    // entity parsed from the whole answer (their entities hold code, msg and data).
    public TaskStarter withCache(boolean enabled) { return setCacheEnabled(enabled); }
    public TaskStarter setCacheable(boolean enabled) { return setCacheEnabled(enabled); }
    public TaskStarter setHttpWithCache(boolean enabled) { return setCacheEnabled(enabled); }
    public TaskStarter setPreviewCache(boolean enabled) { return setCacheEnabled(enabled); }
    public TaskStarter enableCache(boolean enabled) { return setCacheEnabled(enabled); }
    /** The answer is not wrapped in code/data (as the CDN router's {status, info, ...}): the whole body is the data. */
    public TaskStarter setRawParams(boolean raw) { return setHttpWholeResponse(raw); }
    public TaskStarter setSilent(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter withFlag(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setRequestFlag(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter fr(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter configure(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter prepare(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    /** The starter as it is set up (prepare(boolean) also picks the whole-answer parsing). */
    public TaskStarter prepare() { return this; }
    public TaskStarter setEnabled(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setFlag(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setCancelOnDestroy(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setRequestOption(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setAutoCancel(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setCancelable(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setSafeMode(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }
    public TaskStarter setOption(boolean wholeResponse) { return setHttpWholeResponse(wholeResponse); }

    // The names under which callers start a request and cancel one (or all, with null).
    public HttpRequest startRequest(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) { return startTask(url, params, callback); }
    public HttpRequest request(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) { return startTask(url, params, callback); }
    public HttpRequest start(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) { return startTask(url, params, callback); }
    public HttpRequest sendRequest(String url, @Nullable HttpParams params, @Nullable HttpCallBack callback) { return startTask(url, params, callback); }
    public void stopTask(@Nullable HttpRequest request) { cancel(request); }
    public void cancelTask(@Nullable HttpRequest request) { cancel(request); }
    /** A starter with fresh options that shares this one's context, manager and dialog. */
    public TaskStarter newTask() { return new TaskStarter(mContext, mTaskManager, mLoadingDialog); }
    /** Requests are sent unsigned (the server asks for no auth), so this option changes nothing. */
    public TaskStarter setNeedAuth(boolean needAuth) { return this; }
    public void stopTasks(@Nullable HttpRequest request) { cancel(request); }

    /**
     * Starts the request; the returned handle cancels it. A null url fails at once.
     */
    public HttpRequest startTask(final String url, @Nullable HttpParams params, @Nullable final HttpCallBack callback) {
        final HttpParams httpParams = params != null ? params : new HttpParams();
        final Options options = new Options(this);
        // A callback of InputStream (FpsObject) takes the body's bytes as they came.
        options.raw = callback != null && callback.getResultType() == InputStream.class;
        resetOptions();
        final HttpRequest request = new HttpRequest(url);
        if (callback != null) {
            callback.onPreExecute();
        }
        final String cacheKey = url + "?" + cacheParams(httpParams, options.ignoredParams);
        if (options.cacheEnabled && callback != null) {
            final String cached = CACHE.get(cacheKey);
            if (cached != null) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpResponseObject preview = parse(cached, callback.getResultType(), options.wholeResponse);
                            if (!request.isCancelled()) {
                                callback.previewCache(preview.data);
                            }
                        } catch (HttpFormatException ignored) {
                            // a broken cache entry is skipped
                        }
                    }
                });
            }
        }
        final boolean loading = options.showLoading && mLoadingDialog != null;
        if (loading) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show();
                }
            });
        }
        mTaskManager.execute(request, new Runnable() {
            @Override
            public void run() {
                final HttpTraceObject trace = new HttpTraceObject();
                trace.setUrl(url);
                HttpResponseObject response = null;
                Exception error = null;
                trace.setStartLong(System.currentTimeMillis());
                try {
                    if (options.delay > 0) {
                        Thread.sleep(options.delay);
                    }
                    String body = requestWithRetry(url, httpParams, options, trace);
                    trace.setEndLong(System.currentTimeMillis());
                    if (trace.getHttpStatus() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + trace.getHttpStatus());
                    }
                    response = options.raw ? rawResponse(body)
                            : parse(body, callback == null ? Object.class : callback.getResultType(), options.wholeResponse);
                    HttpConnector.CallBack connectorCallBack = HttpConnector.callBack();
                    if (connectorCallBack != null && response.code != 0 && response.code != HttpCallBack.SUCCESS_CODE) {
                        connectorCallBack.onErrorCode(new HttpTask(url), response.code, 0);
                    }
                    if (options.cacheEnabled) {
                        CACHE.put(cacheKey, body);
                    }
                } catch (Exception e) {
                    if (trace.getEndLong() == 0) {
                        trace.setEndLong(System.currentTimeMillis());
                    }
                    error = e;
                    trace.setException(e);
                }
                trace.setParseEndLong(System.currentTimeMillis());
                final HttpResponseObject result = response;
                final Throwable throwable = error;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (loading && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mTaskManager.finished(request);
                        if (callback != null && !request.isCancelled()) {
                            callback.setTraceObject(trace);
                            callback.onPostExecute(result, trace, throwable);
                        } else if (callback != null) {
                            callback.onCancelled(result, trace, throwable);
                        }
                    }
                });
            }
        });
        return request;
    }

    /**
     * The older form of a request's callback: onSuccess with the whole answer's text when the
     * server answered 200, else onFail.
     */
    public abstract static class OnCallback extends HttpCallBack<String> {

        public abstract void onSuccess(Result result);

        public abstract void onFail(Result result);

        @Override
        public final void success(String data) {
        }

        @Override
        public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
            HttpTraceObject trace = extra instanceof HttpTraceObject ? (HttpTraceObject) extra : null;
            int status = trace == null ? -1 : trace.getHttpStatus();
            String finalUrl = trace == null ? null : trace.getFinalUrl();
            Result answer = new Result(trace == null ? null : trace.getResponse(),
                    finalUrl == null ? null : finalUrl.replaceFirst("^[a-zA-Z]+://", ""));
            if (status == HttpURLConnection.HTTP_OK && answer.getContent() != null) {
                onSuccess(answer);
            } else {
                onFail(answer);
            }
        }

        /** The whole answer's text and the url (without its scheme) it came from. */
        public static final class Result {
            private final String mContent;
            private final String mResponseUrl;

            Result(@Nullable String content, @Nullable String responseUrl) {
                mContent = content;
                mResponseUrl = responseUrl;
            }

            public Object getContent() {
                return mContent;
            }

            public String getResponseUrl() {
                return mResponseUrl;
            }
        }
    }


    /** Cancels the given request, or all requests of this starter's manager when it is null. */
    public void cancel(@Nullable HttpRequest request) {
        mTaskManager.cancel(request);
    }

    private void resetOptions() {
        mCacheEnabled = false;
        mWholeResponse = false;
        mWithReferer = false;
        mWithJson = false;
        mPost = false;
        mZip = false;
        mDirect = false;
        mShowLoading = false;
        mDelay = 0;
        mIgnoredParams = null;
        mTimeout = DEFAULT_TIMEOUT;
    }

    private void deliver(Runnable runnable) {
        if (mAsync || mTaskManager.isSync() || Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private String requestWithRetry(String url, HttpParams params, Options options, HttpTraceObject trace) throws IOException {
        int attempt = 0;
        List<String> backups = null;
        String target = options.direct ? url : HostConfigManager.resolve(url);
        while (true) {
            try {
                return request(target, params, options, trace);
            } catch (IOException e) {
                if (backups == null) {
                    backups = options.direct ? new ArrayList<String>() : HostConfigManager.backups(url);
                }
                if (!backups.isEmpty()) {
                    trace.mRetryLogs.add(new RetryLog(trace.getHttpStatus(), target, String.valueOf(e)));
                    target = backups.remove(0);
                    continue;
                }
                attempt++;
                boolean retry = options.retryPolicy != null ? options.retryPolicy.shouldRetry(attempt, e) : attempt <= options.retryCount;
                if (!retry) {
                    throw e;
                }
                trace.setRetryCount(attempt);
                trace.mRetryLogs.add(new RetryLog(trace.getHttpStatus(), target, String.valueOf(e)));
                if (options.retryDelay > 0) {
                    try {
                        Thread.sleep(options.retryDelay);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                }
            }
        }
    }

    private String request(String url, HttpParams params, Options options, HttpTraceObject trace) throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        if (options.post && !params.getParams(HttpParams.Type.GET).isEmpty()) {
            HttpParams moved = new HttpParams();
            moved.putParams(params.getParams(HttpParams.Type.BODY), HttpParams.Type.BODY);
            moved.putParams(params.getParams(HttpParams.Type.GET), HttpParams.Type.BODY);
            moved.putParams(params.getHeaders(), HttpParams.Type.HEADER);
            moved.setBodyJson(params.getBodyJson());
            moved.setMultiParts(params.getMultiParts());
            params = moved;
        }
        String query = encode(params.getParams(HttpParams.Type.GET));
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        trace.setFinalUrl(fullUrl);
        trace.finalRequest = traceRequest(fullUrl, params);
        HttpURLConnection connection = (HttpURLConnection) new URL(com.rallerel.imgo.util.DominUrl.toServer(fullUrl)).openConnection();
        try {
            connection.setConnectTimeout(options.timeout);
            connection.setReadTimeout(options.timeout);
            if (options.trustAll && connection instanceof HttpsURLConnection) {
                trustAll((HttpsURLConnection) connection);
            }
            for (Map.Entry<String, String> header : HttpConnector.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (options.withReferer && mContext != null) {
                connection.setRequestProperty("Referer", mContext.getPackageName());
            }
            if (params.hasBody()) {
                byte[] body;
                if (params.getMultiParts() != null) {
                    String[] contentType = new String[1];
                    body = params.getMultiParts().toBytes(contentType);
                    connection.setRequestProperty("Content-Type", contentType[0]);
                } else if (params.getBodyJson() != null) {
                    body = params.getBodyJson().getBytes("UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                } else if (options.withJson) {
                    body = GSON.toJson(params.getParams(HttpParams.Type.BODY)).getBytes("UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                } else {
                    body = encode(params.getParams(HttpParams.Type.BODY)).getBytes("UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                if (options.zip || params.isBodyGZip()) {
                    body = gzip(body);
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                connection.setRequestMethod(params.getMethod() != null ? params.getMethod() : "POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else if (params.getMethod() != null) {
                connection.setRequestMethod(params.getMethod());
            } else if (options.post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            int status = connection.getResponseCode();
            trace.setHttpStatus(status);
            trace.setResponseHeader(connection.getHeaderFields());
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = in == null ? "" : read(in, options.raw);
            trace.setResponse(response);
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** Accepts any certificate and host name (HttpConnector's trust-all setting, for debugging). */
    private static void trustAll(HttpsURLConnection connection) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            connection.setSSLSocketFactory(context.getSocketFactory());
            connection.setHostnameVerifier((host, session) -> true);
        } catch (GeneralSecurityException e) {
            // the default checks stay
        }
    }

    /** The body as text; raw keeps each byte as one char (ISO-8859-1), so no byte is lost. */
    private static String read(InputStream in, boolean raw) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(raw ? "ISO-8859-1" : "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Turns an answer into the response object whose data is the entity of the given type.
     */
    private static String cacheParams(HttpParams params, @Nullable Set<String> ignored) {
        if (ignored == null || ignored.isEmpty()) {
            return params.toString();
        }
        Map<String, String> kept = new LinkedHashMap<>(params.getParamsMap());
        kept.keySet().removeAll(ignored);
        return kept.toString();
    }

    /** The request as sent (url and headers), for the callers that read it from the trace. */
    @Nullable
    private static okhttp3.Request traceRequest(String url, HttpParams params) {
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            for (Map.Entry<String, String> header : HttpConnector.headers().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return builder.build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return bytes.toByteArray();
    }

    /** The body's bytes (read as ISO-8859-1) as a stream, for an InputStream callback. */
    static HttpResponseObject rawResponse(String body) throws java.io.UnsupportedEncodingException {
        HttpResponseObject response = new HttpResponseObject();
        response.code = HttpCallBack.SUCCESS_CODE;
        response.data = new java.io.ByteArrayInputStream(body == null ? new byte[0] : body.getBytes("ISO-8859-1"));
        return response;
    }

    static HttpResponseObject parse(String body, Type type, boolean wholeResponse) throws HttpFormatException {
        if (body == null || body.trim().isEmpty()) {
            throw new HttpFormatException(HttpFormatException.EMPTY_RESPONSE);
        }
        JsonElement root;
        try {
            root = new JsonParser().parse(body);
        } catch (JsonParseException e) {
            if (type == String.class) {
                HttpResponseObject plain = new HttpResponseObject();
                plain.code = HttpCallBack.SUCCESS_CODE;
                plain.data = body;
                return plain;
            }
            throw new HttpFormatException("not json", e);
        }
        try {
            HttpResponseObject response = root.isJsonObject() ? GSON.fromJson(root, HttpResponseObject.class) : new HttpResponseObject();
            if (type == String.class) {
                JsonElement raw = response.rawData;
                response.data = raw == null || raw.isJsonNull() ? body
                        : raw instanceof JsonPrimitive ? raw.getAsString() : raw.toString();
            } else if (type == JsonVoid.class) {
                response.data = new JsonVoid();
            } else if (type == Object.class) {
                response.data = response.rawData;
            } else if (wholeResponse || hasCodeField(type) && !isItemInData(type, response.rawData)) {
                response.data = GSON.fromJson(root, type);
            } else {
                JsonElement raw = response.rawData;
                response.data = raw == null || raw.isJsonNull() ? null : GSON.fromJson(raw, type);
            }
            return response;
        } catch (RuntimeException e) {
            throw new HttpFormatException("unexpected json", e);
        }
    }

    private static boolean hasCodeField(Type type) {
        return hasField(type, "code") || hasField(type, "err_code");
    }

    /**
     * A type whose own "code" is one of the item's fields (a gift's code) rather than the answer's:
     * it has no msg/message/data of a code-msg-data wrapper, and the answer's data is an object.
     */
    private static boolean isItemInData(Type type, JsonElement rawData) {
        return rawData != null && rawData.isJsonObject()
                && !hasField(type, "msg") && !hasField(type, "message") && !hasField(type, "data");
    }

    private static boolean hasField(Type type, String name) {
        Class<?> clazz = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (name.equals(field.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The options of one request, taken when it starts. */
    private static final class Options {
        final boolean cacheEnabled;
        final boolean wholeResponse;
        final boolean withReferer;
        final boolean withJson;
        final boolean post;
        final boolean zip;
        final boolean direct;
        final boolean showLoading;
        final int delay;
        final Set<String> ignoredParams;
        final int timeout;
        final int retryCount;
        final int retryDelay;
        final RetryPolicy retryPolicy;
        /** The body is handed on as bytes (an InputStream callback). */
        boolean raw;
        final boolean trustAll = HttpConnector.trustAll();

        Options(TaskStarter starter) {
            cacheEnabled = starter.mCacheEnabled;
            wholeResponse = starter.mWholeResponse;
            withReferer = starter.mWithReferer;
            withJson = starter.mWithJson;
            post = starter.mPost;
            zip = starter.mZip;
            direct = starter.mDirect;
            showLoading = starter.mShowLoading;
            delay = starter.mDelay;
            ignoredParams = starter.mIgnoredParams;
            timeout = starter.mTimeout;
            retryCount = starter.mRetryCount;
            retryDelay = starter.mRetryDelay;
            retryPolicy = starter.mRetryPolicy;
        }
    }
}
