/*
 * Sends form-style HTTP GET or POST requests with HttpURLConnection and reports the outcome as a
 * NetResult. requestAsync runs requestSync on a new thread and hands the result to notifyCallback,
 * which turns it into Callback2 calls. requestSyncWithRetry builds the URL or form body with
 * buildQuery, connects, follows 302 responses by calling itself with a higher redirect count,
 * reads 2xx bodies with readResponse and maps failures to numeric error codes. A request is
 * retried at most once, on a timeout or I/O error, and only when the caller asks for it.
 */
package com.rallerel.media.report.net;

import android.net.Uri;

import com.rallerel.media.player.log.Logger2;
import com.rallerel.media.report.util.IOUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * http 请求器
 */

public class Requester {

    /**
     * Never retries, and the callback runs on the background thread, not on the caller's thread.
     */
    public static void getAsync(final String url, Map<String, String> params, final Callback2 callback) {
        requestAsync(Method.GET, url, params, callback);
    }

    public static void requestAsync(final Method method, final String url, final Map<String, String> params, final Callback2 callback) {
        // Each call starts its own thread, so callbacks always arrive off the calling thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                NetResult result = requestSync(method, url, params, false);
                notifyCallback(result, callback);
            }
        });
        t.setName("mgtvmp_netReq");
        t.start();
    }

    /**
     * A null result gives onError(-1); a success without a body gives onResponse(0, ""); a failure
     * without an error object also reports -1.
     */
    private static void notifyCallback(NetResult result, Callback2 callback) {
        if (callback == null) return;
        if (result == null) callback.onError(-1);
        else {
            if (result.isSuccess()) {
                NetResult.ResponseBody body = result.getBody();
                int code = 0;
                String content = "";
                if (body != null) {
                    code = body.code;
                    content = body.getContent();
                }
                callback.onResponse(code, content);
            } else {
                NetResult.ErrorCode error = result.getError();
                callback.onError(error == null ? -1 : error.getCode());
            }
        }//end else
    }

    /**
     * A success result carries only a body and a failure only an error, so callers check isSuccess
     * before reading either.
     */
    private static NetResult successResult(int code, String content) {
        NetResult result = new NetResult();
        result.success = true;
        result.body = new NetResult.ResponseBody(code, content);
        return result;
    }

    private static NetResult errorResult(int errorCode) {
        NetResult result = new NetResult();
        result.success = false;
        result.error = new NetResult.ErrorCode(errorCode);
        return result;
    }

    /**
     * Starts with no redirects followed and no retries made.
     */
    public static NetResult requestSync(final Method method, final String url, final Map<String, String> params, final boolean retry) {
        return requestSyncWithRetry(method, url, params, 0, retry, 0);
    }

    /**
     * Recursive entry point: redirectNum counts 302 hops already followed and retryCount the
     * retries already made. With retry true, a first timeout or I/O error reruns the same request
     * with retryCount 1, and a second failure is reported.
     */
    public static NetResult requestSyncWithRetry(final Method method, final String url, final Map<String, String> params, int redirectNum, boolean retry, int retryCount) {
        Logger2.debug(getTag(), "requestSync " + method + "-" + url + "-" + redirectNum + "-" + retryCount);
        // Redirects one to three proceed; a fourth hop arrives with redirectNum 4 and ends the
        // chain with error 10001.
        if (redirectNum > 3) return errorResult(10001);
        URL conn_url;
        HttpURLConnection conn = null;
        NetResult endResult = null;
        // detect the step of connect to check reasonability of error code
        int step = 0;
        try {
            String targetUrl = url;
            // For GET the parameters go into the query string, e.g. {a=1, b=2} gives url?a=1&b=2;
            // POST sends them in the body instead.
            if (method == Method.GET && params != null && params.size() > 0) {
                targetUrl += "?" + buildQuery(params);
            }
            conn_url = new URL(targetUrl);
            // step is 1 once the URL is parsed, 2 just before connect and 3 just before reading
            // the status, so the IOException handler can tell which stage failed.
            step++;
            conn = (HttpURLConnection) conn_url.openConnection();
            if (conn == null) return errorResult(10002);
            // Connect timeout is 3 s and read timeout 5 s; exceeding either raises
            // SocketTimeoutException, handled below.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Charset", "UTF-8");
            switch (method) {
                case POST:
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    writeParams(conn, params);
                    break;
                case GET:
                default:
                    conn.setRequestMethod("GET");
                    break;
            }
            step++;
            conn.connect();
            int responseCode;
            step++;
            responseCode = conn.getResponseCode();
            // Only status 302 is followed here, by recursing with the Location header while this
            // connection is still open; the finally block disconnects it after the recursive call
            // returns.
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = conn.getHeaderField("Location");
                redirectNum++;
                switch (method) {
                    case POST:
                        endResult = requestSyncWithRetry(method, location, params, redirectNum, retry, retryCount);
                        break;
                    case GET:
                    default:
                        // GET passes no params, so the query string is not appended again to the
                        // Location URL; POST resends its form body.
                        endResult = requestSyncWithRetry(method, location, null, redirectNum, retry, retryCount);
                        break;
                }
            } else {
                // Status 200 through 206 counts as success; a body that cannot be read becomes
                // error 10005.
                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                    String content = readResponse(conn);
                    endResult = content == null ? errorResult(10005) : successResult(responseCode, content);
                } else {
                    // Any other status, e.g. 404, is returned as the error code itself.
                    endResult = errorResult(responseCode);
                }
            }//end else
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (retry && retryCount == 0) {
                Logger2.debug(getTag(), "requestSync goto retry");
                endResult = requestSyncWithRetry(method, url, params, redirectNum, retry, retryCount + 1);
            } else {
                endResult = errorResult(10003);
            }
        } catch (InterruptedIOException e) {
            e.printStackTrace();
            endResult = errorResult(10004);
        } catch (IOException e) {
            e.printStackTrace();
            if (retry && retryCount == 0) {
                Logger2.debug(getTag(), "requestSync goto retry");
                endResult = requestSyncWithRetry(method, url, params, redirectNum, retry, retryCount + 1);
            } else {
                int errorCode = 10005;
                switch (step) {
                    case 1:
                        //opening or setting up the connection
                        errorCode = 10006;
                        break;
                    case 2:
                        //HttpURLConnection.connect()
                        errorCode = 10007;
                        break;
                    case 3:
                        //HttpURLConnection.getResponseCode()
                        errorCode = 10008;
                        break;
                }
                endResult = errorResult(errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            endResult = errorResult(10000);
        } finally {
            // Runs after any recursive redirect or retry has returned, so each connection is
            // closed by the call that opened it.
            if (conn != null) conn.disconnect();
        }
        return endResult;
    }


    /**
     * Returns "" for a null connection and null when reading fails.
     */
    private static String readResponse(HttpURLConnection conn) {
        String content = "";
        if (conn == null) return content;
        InputStreamReader reader = null;
        try {
            // The reader uses the platform default charset. A read error returns null instead of
            // partial content.
            reader = new InputStreamReader(conn.getInputStream());
            BufferedReader br = new BufferedReader(reader);
            String line;
            // Each line gets a trailing newline, so "ok" comes back as "ok\n" and an empty body as
            // ""; original line terminators are normalized to \n.
            while ((line = br.readLine()) != null) {
                content += line + "\n";
            }
        } catch (Exception e) {
            content = null;
        } finally {
            IOUtil.closeQuietly(reader);
        }
        return content;
    }

    private static void writeParams(HttpURLConnection conn, Map<String, String> params) {
        // Nothing is written for empty params, so such a POST goes out with an empty body.
        if (conn == null || params == null || params.size() <= 0) return;
        String paramQuery = buildQuery(params);
        byte[] bytes = null;
        try {
            bytes = paramQuery.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        writeBytes(conn, bytes);
    }

    /**
     * Joins percent-encoded key=value pairs with & in the map's iteration order; an error while
     * iterating returns what was built so far.
     */
    private static String buildQuery(Map<String, String> params) {
        String query = "";
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            int i = 0;
            int maxIndex = entrySet.size() - 1;
            for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); i++) {
                Map.Entry<String, String> entry = it.next();
                String part;
                Logger2.log("dev", "key= " + entry.getKey() + " and value= " + entry.getValue());
                try {//如果参数过程过程中发生异常
                    part = Uri.encode(entry.getKey(), "UTF-8") + "=" + Uri.encode(entry.getValue(), "UTF-8");
                    // Comparing the index with maxIndex keeps & off the last pair, e.g. three
                    // entries give a=1&b=2&c=3.
                    if (i < maxIndex) part += "&";
                } catch (Exception e) {
                    // If encoding throws, the raw key and value are used for that pair.
                    part = entry.getKey() + "=" + entry.getValue();
                    if (i < maxIndex) part += "&";
                }
                query += part;
            }
        } catch (Exception ignore) {
        }
        return query;
    }

    private static void writeBytes(HttpURLConnection conn, byte[] bytes) {
        // Null or empty bytes skip opening the output stream.
        if (conn == null || bytes == null || bytes.length <= 0) return;
        DataOutputStream os = null;
        try {
            os = new DataOutputStream(conn.getOutputStream());
            os.write(bytes);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(os);
        }
    }

    private static String getTag() {
        return "Requester";
    }

    public enum Method {
        GET,
        POST
    }

    public interface Callback2 {
        void onResponse(int code, String content);

        void onError(int errorCode);
    }

    /**
     * success decides which of error and body is set; the error code is either an HTTP status or
     * one of the 10000 to 10008 codes set in requestSyncWithRetry.
     */
    public static class NetResult {
        private boolean success = false;
        private ErrorCode error;
        private ResponseBody body;

        public boolean isSuccess() {
            return success;
        }

        public ResponseBody getBody() {
            return body;
        }

        public ErrorCode getError() {
            return error;
        }

        public static class ErrorCode {
            private int code;

            public ErrorCode(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }
        }

        /**
         * code is the HTTP status of the successful response and content the text read by
         * readResponse.
         */
        public static class ResponseBody {
            private int code;
            private String content;

            public ResponseBody(int code, String content) {
                this.code = code;
                this.content = content;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
