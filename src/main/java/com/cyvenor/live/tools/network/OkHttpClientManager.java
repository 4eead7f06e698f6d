/*
 * Adapts OkHttp to the IHttpClient interface. init must run first: it builds the shared
 * OkHttpClient, the default headers and the INetwokProccess hook from a ClientConfig. executor and
 * syncExecutor both convert the module's Request through buildRequest, which merges default and
 * hook-supplied headers and parameters and picks a GET, POST or multipart body. Every call then
 * passes through GlobalRequestInterceptor, which adds per-call headers from the hook, may swap the
 * URL and gzips marked bodies. Asynchronous results arrive in BridgeCallback, which reports to the
 * hook on OkHttp's thread and hands success or failure to the caller's Callback on the main
 * thread.
 */
package com.cyvenor.live.tools.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.tools.toolkit.thread.BaseHandler;
import com.cyvenor.live.tools.toolkit.utils.CharacterUtils;
import com.cyvenor.live.tools.toolkit.utils.FileUtils;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OkHttpClientManager implements IHttpClient {
    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String CONTENT_ENCODING_GZIP = "gzip";
    /**
     * JSON media type used for JSON POST bodies and empty POST bodies, and in buildRequest for the
     * upload part as well.
     */
    public static final okhttp3.MediaType MEDIATYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");
    private static final String DEFAULT_FILE = "okhttp_cache";
    private ClientConfig mClientConfig;
    /**
     * Handler on the main looper; BridgeCallback posts every caller callback through it, so
     * Callback methods run on the main thread rather than on OkHttp's dispatcher thread.
     */
    private final static Handler HANDLER = new BaseHandler(Looper.getMainLooper());

    /**
     * Stays null until init runs. Before then executor silently drops requests, and syncExecutor
     * returns null because it catches the resulting NullPointerException.
     */
    private okhttp3.OkHttpClient mOkHttpClient;

    /**
     * One instance is shared by whichever client init builds. It reads mINetwokProccess at call
     * time, so it sees the hook that init assigns last.
     */
    private final GlobalRequestInterceptor mGzipInterceptor = new GlobalRequestInterceptor();

    /**
     * Starts empty and is replaced in init by the configured defaults. buildRequest works on a new
     * builder copied from it, so per-request headers never change it.
     */
    private okhttp3.Headers mDefaultHeaders = new okhttp3.Headers.Builder().build();

    private INetwokProccess mINetwokProccess;

    OkHttpClientManager() {

    }

    @Override
    public void init(Context context, final ClientConfig clientConfig) {

        mClientConfig = clientConfig;
        File cacheDir = StorageUtil.getCacheDirectory(context);
        okhttp3.OkHttpClient mOkhttpCilent;
        if (clientConfig != null) {
            // The cache lives in a subfolder of the app cache directory, named by mCacheFileName
            // or by "okhttp_cache" when that name is empty.
            String cacheFilePath = DEFAULT_FILE;
            if (!TextUtils.isEmpty(clientConfig.mCacheFileName)) {
                cacheFilePath = clientConfig.mCacheFileName;
            }
            cacheDir = new File(cacheDir, cacheFilePath);
            // The client gets an HTTP cache of mMaxSize only when createPaths succeeds; otherwise
            // it gets the same second-based timeouts and both interceptors, without a cache.
            if (FileUtils.createPaths(cacheFilePath)) {
                mOkhttpCilent = new okhttp3.OkHttpClient.Builder()
                        .addInterceptor(mGzipInterceptor)
                        .cache(new okhttp3.Cache(cacheDir, clientConfig.mMaxSize))
                        .connectTimeout(clientConfig.mConnectTime, TimeUnit.SECONDS)
                        .readTimeout(clientConfig.mReadTimeOut, TimeUnit.SECONDS)
                        .writeTimeout(clientConfig.mWriteTimeOut, TimeUnit.SECONDS)
                        .addInterceptor(new OKHttpNetwokInterceptor(clientConfig.mModifyRequest))
                        .build();
            } else {
                mOkhttpCilent = new okhttp3.OkHttpClient.Builder()
                        .connectTimeout(clientConfig.mConnectTime, TimeUnit.SECONDS)
                        .readTimeout(clientConfig.mReadTimeOut, TimeUnit.SECONDS)
                        .writeTimeout(clientConfig.mWriteTimeOut, TimeUnit.SECONDS)
                        .addInterceptor(mGzipInterceptor)
                        .addInterceptor(new OKHttpNetwokInterceptor(clientConfig.mModifyRequest))
                        .build();
            }

            if (clientConfig.mDefaultHeaders != null && !clientConfig.mDefaultHeaders.isEmpty()) {
                okhttp3.Headers.Builder headerBuilder = mDefaultHeaders.newBuilder();
                for (final Map.Entry<String, String> m : clientConfig.mDefaultHeaders.entrySet()) {
                    // Entries with a null key or value are skipped. An entry that OkHttp's
                    // Headers.Builder rejects, such as one with a newline in the value, is logged
                    // and added with an empty value instead.
                    if (m.getKey() == null || m.getValue() == null) {
                        continue;
                    }
                    try {
                        headerBuilder.add(m.getKey(), m.getValue());
                    } catch (Exception | Error e) {
                        LogUtil.e("OkHttpClientManager", e.getMessage());
                        headerBuilder.add(m.getKey(), "");
                    }
                }
                mDefaultHeaders = headerBuilder.build();
            }
        } else {
            // Without a config only the gzip interceptor is installed, with OkHttp's default
            // timeouts and no cache.
            mOkhttpCilent = new okhttp3.OkHttpClient.Builder()
                    .addInterceptor(mGzipInterceptor)
                    .build();
        }

        mOkHttpClient = mOkhttpCilent;

        // Falls back to DefaultNetworkProccess, so after init the hook is never null.
        if (mClientConfig != null && mClientConfig.mNetwokProccess != null) {
            mINetwokProccess = mClientConfig.mNetwokProccess;
        } else {
            mINetwokProccess = new DefaultNetworkProccess();
        }
    }

    /**
     * Queues the call on OkHttp's dispatcher and returns at once; results reach the real callback
     * through BridgeCallback. If building the request fails, for example on a null method, the
     * failure is printed and the callback is never called. An Error instead triggers System.gc.
     */
    @Override
    public void executor(final Request request, final ResponseCallback responseCallback) {
        if (mOkHttpClient != null) {
            try {
                okhttp3.Request nativeRequest = buildRequest(request);
                mOkHttpClient.newCall(nativeRequest).enqueue(
                        new BridgeCallback(
                                responseCallback.mRealCallback,
                                responseCallback.mParser,
                                mINetwokProccess)
                );
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                System.gc();
            } catch (Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }


        }
    }

    /**
     * Runs the call on the calling thread, so Android forbids it on the main thread. It returns a
     * Response with the raw body and status for any status, including non-2xx. A network
     * IOException is rethrown, while other exceptions and Errors yield null.
     */
    @Override
    public Response syncExecutor(Request request) throws IOException {


        Response response = null;

        try {
            okhttp3.Request nativeRequest = buildRequest(request);
            okhttp3.Response nativeResponse = mOkHttpClient.newCall(nativeRequest).execute();
            int code = nativeResponse.code();
            final byte[] body;
            try {
                body = nativeResponse.body().bytes();
            } catch (Exception | Error e) {
                // If the body cannot be read, the hook still gets afterConnect with a body-less
                // log, and null is returned rather than a partial Response.
                readBytesFail(request, nativeRequest, nativeResponse);
                return null;
            }
            response = new Response();
            // afterConnect is reported with the module Request's tag before the Response is filled
            // in.
            final ApiLog log = ApiLog.buildLog(nativeRequest, nativeResponse, body);
            RespResult result = RespResult.create(code, request.mUrl, request.mTag);
            if (mINetwokProccess != null) {
                mINetwokProccess.afterConnect(request.mUrl, result, log.getHost(), log.getErrorCode(), log.getDetail(), log.getProperties());
            }

            response.setBody(body);
            response.setCode(nativeResponse.code());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            response = null;
        } catch (Error error) {
            System.gc();
            response = null;
        } catch (Throwable throwable) {
            response = null;
        }

        return response;
    }

    /**
     * Sends the same afterConnect report as the success path, built without a body, for a response
     * whose bytes could not be read.
     */
    private void readBytesFail(Request request, okhttp3.Request request1, okhttp3.Response response) {
        final ApiLog log = ApiLog.buildLog(request1, response, null);
        RespResult result = RespResult.create(response.code(), request.mUrl, request.mTag);
        if (mINetwokProccess != null) {
            mINetwokProccess.afterConnect(request.mUrl, result, log.getHost(), log.getErrorCode(), log.getDetail(), log.getProperties());
        }
    }


    /**
     * Default headers are copied, then each per-request header replaces a default of the same
     * name, because mapHeaders uses set. For example, default "Accept: A" plus request "Accept: B"
     * sends only "Accept: B".
     */
    private okhttp3.Request buildRequest(Request request) {
        okhttp3.Request.Builder nativeRequestBuilder = new okhttp3.Request.Builder();
        okhttp3.Headers nativeHeaders = mapHeaders(mDefaultHeaders.newBuilder(), request.mHeaders);
        nativeRequestBuilder.headers(nativeHeaders);
        HttpMethod method = request.mMethod;
        okhttp3.Request nativeRequest = null;
        Map<String, Object> pararms = request.mPararms;
        if (pararms == null) {
            pararms = new HashMap<>();
        }


        // Parameters are layered in the order request, config defaults, then preLoad, and later
        // layers overwrite earlier ones. For example, request "v"="1" plus default "v"="2" sends
        // "v"="2". When the request has its own map, these entries are written into that map.
        HashMap<String, String> defalultPararms = mClientConfig != null ? (HashMap<String, String>) mClientConfig.mDefaultMapParams : null;
        if (defalultPararms != null) {
            pararms.putAll(defalultPararms);
        }

        if (mINetwokProccess != null) {
            HashMap<String, String> map = new HashMap<>();
            mINetwokProccess.preLoad(request.mUrl, map);
            pararms.putAll(map);
        }
        switch (method) {
            case GET:
                // GET appends every merged parameter to the URL. In every branch the tag travels
                // with the OkHttp request and comes back in RespResult.
                nativeRequest = nativeRequestBuilder.url(NetworkUtils.buildUrl(request.mUrl, pararms)).tag(request.mTag).build();
                break;
            case POST:
                okhttp3.RequestBody body = null;
                if (pararms != null && !pararms.isEmpty()) {
                    // mParamsJson selects a JSON body from mapConverJson, using an empty string
                    // when the conversion yields nothing. Otherwise a form body is built from each
                    // value's toString, with null sent as "".
                    if (request.mParamsJson) {
                        String json = CharacterUtils.mapConverJson(pararms);
                        if (TextUtils.isEmpty(json)) {
                            json = "";
                        }
                        body = okhttp3.RequestBody.create(MEDIATYPE, json);
                    } else {
                        Set<Map.Entry<String, Object>> entrySet = pararms.entrySet();
                        okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
                        for (Map.Entry<String, Object> m : entrySet) {
                            Object o = m.getValue();
                            if (o == null) {
                                o = "";
                            }
                            formBodyBuilder.add(m.getKey(), o.toString());
                        }
                        body = formBodyBuilder.build();
                    }

                } else {
                    // A POST with no parameters at all still sends an empty JSON-typed body.
                    body = okhttp3.RequestBody.create(MEDIATYPE, "");
                }
                nativeRequest = nativeRequestBuilder.url(request.mUrl).post(body).tag(request.mTag).build();
                break;
            case UPLOAD:
                // Upload ignores the merged parameters and sends one multipart part named "file",
                // with file name "upload_file", carrying the Request's File.
                okhttp3.MultipartBody multiBodyBuilder = new okhttp3.MultipartBody.Builder()
                        .setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("file", "upload_file",
                                okhttp3.RequestBody.create(MEDIATYPE, request.getUploadFile())).build();

                nativeRequest = nativeRequestBuilder.url(request.mUrl).post(multiBodyBuilder).tag(request.mTag).build();
        }
        return nativeRequest;
    }

    /**
     * Returns empty headers when no builder is given. Otherwise it sets each non-null pair onto
     * the builder, replacing earlier values of that name, and builds the result.
     */
    private okhttp3.Headers mapHeaders(final okhttp3.Headers.Builder headerBuilder, final Map<String, String> mHeaders) {
        okhttp3.Headers nativeHeaders;
        if (headerBuilder == null) {
            nativeHeaders = new okhttp3.Headers.Builder().build();
        } else {
            if (mHeaders != null && !mHeaders.isEmpty()) {
                for (Map.Entry<String, String> m : mHeaders.entrySet()) {
                    if (m.getKey() == null || m.getValue() == null) {
                        continue;
                    }
                    headerBuilder.set(m.getKey(), m.getValue());
                }
            }
            nativeHeaders = headerBuilder.build();
        }

        return nativeHeaders;
    }

    /**
     * Adds business headers and gzips request bodies marked with Content-Encoding: gzip.
     */
    private class GlobalRequestInterceptor implements okhttp3.Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();

            // The hook fills an initially empty map for this URL. Only if it adds entries is the
            // request rebuilt, and those entries override same-named headers from buildRequest.
            if (mINetwokProccess != null) {
                Map<String, String> buinessHeads = new HashMap<>();
                mINetwokProccess.beforeConnect(request.url().toString(), buinessHeads);
                if (!buinessHeads.isEmpty()) {
                    okhttp3.Headers nativeHeader = request.headers();
                    request = request.newBuilder().headers(mapHeaders(nativeHeader.newBuilder(), buinessHeads)).build();
                }
            }

            // the app's server setting: the request goes to this machine, the call keeps its URL
            String url = request.url().toString();
            String server = DominUrl.toServer(url);
            // The request is rebuilt only when toServer returns a different string; an unchanged
            // URL keeps the same Request object.
            if (!server.equals(url)) {
                request = request.newBuilder().url(server).build();
            }

            okhttp3.Request gzipRequest;
            // A body is compressed only when it exists and Content-Encoding equals "gzip" exactly;
            // a missing header or "GZIP" leaves it unchanged. The header is kept on the gzipped
            // request, telling the server the body is compressed.
            if (request.body() == null || request.header(CONTENT_ENCODING) == null || !request.header(CONTENT_ENCODING).equals(CONTENT_ENCODING_GZIP)) {
                // SecurityException and NullPointerException from the chain are rewrapped as
                // IOException. enqueue then delivers them to onFailure, and execute throws them to
                // syncExecutor.
                try {
                    return chain.proceed(request);
                } catch (SecurityException e) {
                    throw new IOException(e);
                } catch (NullPointerException e) {
                    throw new IOException(e);
                }
            }
            gzipRequest = request.newBuilder().headers(request.headers()).method(request.method(), gzip(request.body())).build();
            try {
                return chain.proceed(gzipRequest);
            } catch (SecurityException e) {
                throw new IOException(e);
            } catch (NullPointerException e) {
                throw new IOException(e);
            }
        }

        /**
         * Wraps a body so that it is compressed as it is written, keeping the original media type.
         */
        private okhttp3.RequestBody gzip(final okhttp3.RequestBody body) {
            return new okhttp3.RequestBody() {
                @Override
                public okhttp3.MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // The compressed size is unknown before writing, so -1 makes OkHttp send the
                    // body chunked.
                    return -1;
                }

                @Override
                public void writeTo(okio.BufferedSink sink) throws IOException {
                    okio.BufferedSink gzipSink = okio.Okio.buffer(new okio.GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer, so it must come after the
                    // body is fully written.
                    IoUtils.close(gzipSink);
                }
            };
        }
    }

    /**
     * Bridges OkHttp's callback to the module's Callback, parser and hook. Hook calls happen on
     * OkHttp's thread, and caller callbacks go through HANDLER.
     */
    static class BridgeCallback implements okhttp3.Callback {
        private final Callback mRealCall;
        private final IParser mParser;
        private final INetwokProccess mNetwokProccess;

        BridgeCallback(Callback callback, IParser parser, INetwokProccess netwokProccess) {
            this.mRealCall = callback;
            this.mParser = parser;
            this.mNetwokProccess = netwokProccess;
        }

        @Override
        @WithTryCatchRuntime
        public void onFailure(okhttp3.Call call, IOException e) {
            final ApiLog log = ApiLog.buildLog(call.request(), null);
            if (mNetwokProccess != null) {
                // The hook gets the original IOException, while the caller below gets its cause
                // when one exists.
                mNetwokProccess.connectFail(call.request().url().toString(), MaxException.newMaxException(e), log.getHost(), log.getDetail(), log.getProperties());
            }
            Throwable throwable = e.getCause();
            if (throwable == null) {
                throwable = e;
            }
            System.err.println("onFailure");
            if (mRealCall != null) {
                MaxException exception = MaxException.newMaxException(throwable);
                // Transport failures carry IO_ERROR_CODE parsed to the int -10000, since there is
                // no HTTP status.
                postFail(call, call.request().url().toString(), Integer.parseInt(RespResult.IO_ERROR_CODE), exception, log);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            String url = call.request().url().toString();
            int code = response.code();
            byte[] body;
            okhttp3.Request request = call.request();
            try {
                // A failure to read the body ends the call through readByteFail as a failure with
                // the real status code.
                body = response.body().bytes();
            } catch (Exception | Error e) {
                readByteFail(call, response, url, code, request);
                return;
            }
            final ApiLog log = ApiLog.buildLog(request, response, body);
            // afterConnect is reported for every readable response, successful or not, before the
            // caller callback is checked, so the hook sees responses even when nobody listens.
            if (mNetwokProccess != null) {
                mNetwokProccess.afterConnect(url, RespResult.create(code, url, call.request().tag()), log.getHost(), log.getErrorCode(), log.getDetail(), log.getProperties());
            }
            if (mRealCall == null || body == null) {
                return;
            }
            // A non-2xx status becomes a failure carrying that status; for example, a 404 is
            // posted to onFailure with code "404".
            if (response == null || !response.isSuccessful()) {
                MaxException exception = MaxException.newMaxException(new IllegalStateException("response is null or not successful url:" + url + "  code:" + code));
                postFail(call, url, code, exception, log);
                return;
            }
            // The parser's result object is posted as success. A MaxException from the parser is
            // posted as failure and also reported to the hook as businessFail, and an Error posts
            // an "oom" failure after System.gc.
            if (mParser != null) {
                try {
                    Object result = mParser.parser(url, body);
                    postSuccess(call, url, code, result, log);
                } catch (MaxException e) {
                    postFail(call, url, code, e, log);

                    if (mNetwokProccess != null) {
                        mNetwokProccess.businessFail(url, MaxException.newMaxException(e), log.getHost(), log.getDetail(), log.getProperties());
                    }
                } catch (Error error) {
                    System.gc();
                    postFail(call, url, code, MaxException.newMaxException(new IllegalStateException("oom")), log);
                }
            } else {
                // Without a parser, the body is decoded as UTF-8 and the String is posted as
                // success.
                String result = new String(body, "UTF-8");
                try {
                    postSuccess(call, url, code, result, log);
                } catch (Exception exc) {
                    postSuccess(call, url, code, null, log);
                } catch (Error error) {
                    postFail(call, url, code, MaxException.newMaxException(new IllegalStateException("oom")), log);
                }
            }
        }

        /**
         * Reports afterConnect without a body, then posts the same failure message used for
         * non-successful responses.
         */
        private void readByteFail(okhttp3.Call call, okhttp3.Response response, String url, int code, okhttp3.Request request) {
            final ApiLog log = ApiLog.buildLog(request, response, null);
            if (mNetwokProccess != null) {
                mNetwokProccess.afterConnect(url, RespResult.create(code, url, call.request().tag()), log.getHost(), log.getErrorCode(), log.getDetail(), log.getProperties());
            }
            MaxException exception = MaxException.newMaxException(new IllegalStateException("response is null or not successful url:" + url + "  code:" + code));

            postFail(call, url, code, exception, log);


        }

        /**
         * Runs the caller's onFailure on the main thread. An exception thrown by the caller's code
         * goes to the hook as businessFail instead of propagating, and an Error is printed.
         */
        private void postFail(final okhttp3.Call call, final String url, final int code, final MaxException ex, final ApiLog log) {

            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRealCall.onFailure(RespResult.create(code, url, call.request().tag()), ex);
                    } catch (Exception exception) {
                        if (mNetwokProccess != null && log != null) {
                            mNetwokProccess.businessFail(url, MaxException.newMaxException(exception), log.getHost(), log.getDetail(), log.getProperties());
                        }
                    } catch (Error error) {
                        error.printStackTrace();
                    }
                }
            });

        }

        /**
         * Dispatches onSuccess the same way, including the businessFail report when the caller's
         * code throws.
         */
        private void postSuccess(final okhttp3.Call call, final String url, final int code, final Object object, final ApiLog log) {

            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRealCall.onSuccess(RespResult.create(code, url, call.request().tag()), object);
                    } catch (Exception exception) {
                        if (mNetwokProccess != null && log != null) {
                            mNetwokProccess.businessFail(url, MaxException.newMaxException(exception), log.getHost(), log.getDetail(), log.getProperties());
                        }
                    } catch (Error error) {
                        error.printStackTrace();
                    }
                }
            });

        }
    }

}
