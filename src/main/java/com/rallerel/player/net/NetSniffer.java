/*
 * Checks whether the network really reaches outside content by fetching a configured probe URL and
 * looking for a configured keyword in the body. sniffer opens each connection through
 * initConnection, which sets GET and 4-second connect and read timeouts. It follows 301/302
 * redirects by hand and reads the whole body only on 200 or 206. An I/O error, a missing
 * connection or a redirect without Location yields false.
 */
package com.rallerel.player.net;

import android.text.TextUtils;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.DominUrl;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.task.http.HttpConnector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Description：播放器试嗅探类
 */
public class NetSniffer {

    private static final int TIME_OUT = 4000;

    public NetSniffer() {

    }

    /**
     * 是否可联网
     *
     * @return true if the sniffer is off or the page contains the keyword
     */
    public boolean sniffer() {
        // When the switch is 0 or the URL or keyword is empty, no request is made and the network
        // is reported usable.
        if (Constants.NET_SNIFFER_SWITCHER == 0
                || TextUtils.isEmpty(DominUrl.NET_SNIFFER_URL)
                || TextUtils.isEmpty(Constants.NET_SNIFFER_KEYWORD)) {
            return true;
        }
        boolean canConnected = false;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = initConnection(DominUrl.NET_SNIFFER_URL);
            if (conn == null) {
                return false;
            }
            int responseCode = conn.getResponseCode();
            // follow redirects manually
            while (responseCode == 302 || responseCode == 301) {
                String redirectLocation = conn.getHeaderField("Location");
                LogUtil.d("hjs", "netsniffer return 302,redirect url is:" + redirectLocation);
                if (redirectLocation == null) {
                    return false;
                }
                conn.disconnect();
                conn = initConnection(redirectLocation);
                if (conn == null) {
                    return false;
                }
                responseCode = conn.getResponseCode();
            }
            if (responseCode == 200 || responseCode == 206) {
                is = conn.getInputStream();
                byte[] data = new byte[4096];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int count = 0;
                while ((count = is.read(data)) != -1) {
                    bos.write(data, 0, count);
                }

                // The bytes are decoded with the platform default charset, so the keyword match
                // assumes the page's encoding agrees with it.
                String content = bos.toString();
                if (!TextUtils.isEmpty(content)) {
                    // The keyword may appear anywhere in the body. Any other status code leaves
                    // the result false.
                    if (content.indexOf(Constants.NET_SNIFFER_KEYWORD) > -1) {
                        canConnected = true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return canConnected;
    }

    /**
     * Returns null when HttpConnector gives no connection, which sniffer treats as no
     * connectivity.
     */
    private static HttpURLConnection initConnection(String urlString) throws IOException {
        HttpURLConnection ret = HttpConnector.openConnection(urlString);
        if (ret == null) {
            return null;
        }
        ret.setConnectTimeout(TIME_OUT);
        ret.setReadTimeout(TIME_OUT);
        ret.setRequestMethod("GET");
        return ret;
    }

}
