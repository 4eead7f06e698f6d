/*
 * Probes a URL with GET and reports the final HTTP status, following 301 and 302 redirects by hand
 * so each hop gets the same 2-second connect and read timeouts; isRespondSuccess then classifies
 * that status.
 */
package com.rallerel.imgo.net.heartbeat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HeartBeatHttp {

    private static final int TIME_OUT = 2000;

    /** 跟随重定向后返回响应状态码，异常时为400 */
    public static int getRespondCode(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        // Stays 400 if the first request fails before any response; after that it holds the latest
        // code received, so a failure mid-redirect, such as a Location that new URL cannot parse,
        // returns that code, e.g. 302.
        int err_code = 400;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("GET");
            err_code = conn.getResponseCode();

            // Ends on any non-redirect code, or on a redirect without a Location header, in which
            // case the redirect code itself is returned.
            while (err_code == 302 || err_code == 301) {
                String location = conn.getHeaderField("Location");
                if (location == null) {
                    break;
                }
                conn.disconnect();
                uri = new URL(location);
                conn = (HttpURLConnection) uri.openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                conn.setRequestMethod("GET");
                err_code = conn.getResponseCode();
            }

            return err_code;
        } catch (Exception e) {
            e.printStackTrace();
            return err_code;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean isRespondSuccess(int code) {
        // Only 2xx counts: 200 and 299 pass, while 300 and the default 400 fail.
        return code >= 200 && code < 300;
    }

}
