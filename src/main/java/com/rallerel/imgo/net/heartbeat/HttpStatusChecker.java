/*
 * Blocking status probe: it issues a GET with 2000 ms connect and read timeouts, follows 301 and
 * 302 replies hop by hop through the Location header, and returns the last status seen, which
 * isSuccessCode then classifies.
 */
package com.rallerel.imgo.net.heartbeat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpStatusChecker {
    public static int getHttpStatus(String url) {
        InputStream is = null;
        HttpURLConnection http = null;
        // Returned when any step throws, such as on a malformed URL or a timeout, so such failures
        // read as non-2xx.
        int code = 400;
        try {
            URL url1 = new URL(url);
            http = (HttpURLConnection) url1.openConnection();
            http.setConnectTimeout(2000);
            http.setReadTimeout(2000);
            http.setRequestMethod("GET");
            int statusCode = http.getResponseCode();
            code = statusCode;
            // There is no hop limit: the loop ends only on a non-redirect status, a missing
            // Location header or an exception.
            while ((statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM)) {
                // 获取重定向的地址
                String redirectUrl = http.getHeaderField("Location");
                if (redirectUrl == null) {
                    break;
                }
                // Each previous connection is closed before the next hop; the finally block closes
                // only the last one.
                http.disconnect();
                url1 = new URL(redirectUrl);
                http = (HttpURLConnection)url1.openConnection();
                http.setConnectTimeout(2000);
                http.setReadTimeout(2000);
                http.setRequestMethod("GET");
                statusCode = http.getResponseCode();
                code = statusCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (http != null) {
                http.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return code;
    }

    public static boolean isSuccessCode(int status) {
        // Half-open 2xx range: 200 and 299 pass, 300 fails.
        return status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_MULT_CHOICE;
    }
}
