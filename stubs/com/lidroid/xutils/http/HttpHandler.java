// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: one request running on
// the HttpUtils pool over HttpURLConnection. A download writes to its target file and, with
// auto-resume, continues a partial file with a Range request. Callbacks run on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final String charset;
    private RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, String target, boolean autoResume,
                String charset, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.target = target;
        this.autoResume = autoResume;
        this.charset = charset;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (state == State.WAITING) {
            finishCancelled();
        }
    }

    private void finishCancelled() {
        state = State.CANCELLED;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onCancelled();
            }
        });
    }

    private String fullUrl() throws IOException {
        StringBuilder sb = new StringBuilder(url);
        for (String[] p : params.queryParams) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            return;
        }
        state = State.STARTED;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fullUrl()).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            for (String[] h : params.headers) {
                conn.addRequestProperty(h[0], h[1]);
            }
            File file = target == null ? null : new File(target);
            long existing = file != null && autoResume && file.isFile() ? file.length() : 0;
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (!params.bodyParams.isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (String[] p : params.bodyParams) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                            .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
                }
                conn.setDoOutput(true);
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = conn.getResponseCode();
            if (code >= 300 && code != 416) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : length + (resumed ? existing : 0);
            Object result;
            if (code == 416) {
                // the file is already complete
                result = file;
            } else {
                if (file != null && file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream();
                     OutputStream out = file != null ? new FileOutputStream(file, resumed) : new ByteArrayOutputStream()) {
                    byte[] buf = new byte[8192];
                    long current = resumed ? existing : 0;
                    long lastPost = 0;
                    state = State.LOADING;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (cancelled) {
                            finishCancelled();
                            return;
                        }
                        out.write(buf, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - lastPost > 300) {
                            lastPost = now;
                            final long cur = current;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) callBack.onLoading(total, cur, false);
                                }
                            });
                        }
                    }
                    result = file != null ? file : new String(((ByteArrayOutputStream) out).toByteArray(), charset);
                }
            }
            final ResponseInfo<T> info = new ResponseInfo<>(code, total, (T) result);
            state = State.SUCCESS;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onSuccess(info);
                }
            });
        } catch (final Exception e) {
            if (cancelled) {
                finishCancelled();
                return;
            }
            state = State.FAILURE;
            final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onFailure(error, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
