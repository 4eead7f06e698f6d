package com.cyvenor.task.http;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * The app-wide settings of its HTTP requests: headers that every request carries, the user agent,
 * the executor and the callback told of the server's notices.
 */
public final class HttpConnector {

    /** Told of what the server says beside the answers (such as new host rules). */
    public interface CallBack {

        void onNotify(HttpTask task, Object data);

        void onTokenExpired(HttpTask task, boolean show);

        boolean handlePreilegalToken(HttpTask task, boolean show);

        void onErrorCode(HttpTask task, int errCode, int subErrCode);
    }

    public static final class Config {

        private Map<String, String> mHeaders = new HashMap<>();
        private Executor mExecutor;
        private String mUserAgent;
        private boolean mTrustAll;
        private CallBack mCallBack;

        public void setHeaders(Map<String, String> headers) {
            mHeaders = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        }

        public void setExecutor(Executor executor) {
            mExecutor = executor;
        }

        public void setUserAgent(String userAgent) {
            mUserAgent = userAgent;
        }

        /** Accept any server certificate (only for debugging with a capture proxy). */
        public void setTrustAll(boolean trustAll) {
            mTrustAll = trustAll;
        }

        public void setCallBack(CallBack callBack) {
            mCallBack = callBack;
        }
    }

    private static volatile Config sConfig = new Config();

    private HttpConnector() {
    }

    private static final OkHttpClient sHttpClient = new OkHttpClient();

    /** The app's shared OkHttp client: callers derive theirs with newBuilder(), sharing its pools. */
    public static OkHttpClient getHttpClient() {
        return sHttpClient;
    }

    /**
     * A connection to url with the app's headers; null when the url cannot be opened. The caller
     * sets the method and timeouts and connects.
     */
    public static java.net.HttpURLConnection openConnection(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            for (Map.Entry<String, String> header : headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            return connection;
        } catch (java.io.IOException | ClassCastException e) {
            return null;
        }
    }

    public static void init(Context context, Config config) {
        sConfig = config == null ? new Config() : config;
    }

    /** The headers every request carries, with the user agent. */
    public static Map<String, String> headers() {
        Config config = sConfig;
        Map<String, String> headers = new HashMap<>(config.mHeaders);
        if (config.mUserAgent != null) {
            headers.put("User-Agent", config.mUserAgent);
        }
        return Collections.unmodifiableMap(headers);
    }

    public static boolean trustAll() {
        return sConfig.mTrustAll;
    }

    @Nullable
    public static Executor executor() {
        return sConfig.mExecutor;
    }

    @Nullable
    public static CallBack callBack() {
        return sConfig.mCallBack;
    }
}
