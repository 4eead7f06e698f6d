// Stand-in for the LeCloud CDE SDK's NetworkUtils (com.letv.pp.utils, not served): plain HTTP GET and
// POST (through the app's server setting, DominUrl.toServer), answering the body or null on a
// failure; the device's IP address. Its MAC addresses are not readable by apps on this Android
// version (null).
package com.letv.pp.utils;

import com.rallerel.imgo.util.DominUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The flag and the last number (what they tune is not known) are not used; the timeouts are in
     * seconds.
     */
    public static String doHttpGet(String url, boolean flag, int connectTimeout, int readTimeout, int last) {
        return request(url, null, connectTimeout, readTimeout);
    }

    /** The flag (what it tunes is not known) is not used. */
    public static String doHttpPost(String url, String data, boolean flag) {
        return request(url, data == null ? "" : data, 10, 30);
    }

    private static String request(String url, String body, int connectTimeout, int readTimeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(DominUrl.toServer(url)).openConnection();
            connection.setConnectTimeout(connectTimeout * 1000);
            connection.setReadTimeout(readTimeout * 1000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String getEthMac(String separator) {
        return null;
    }

    public static String getWlanMac(String separator) {
        return null;
    }

    /** The first IPv4 address that is not the loopback, or null. */
    public static String getIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces
        }
        return null;
    }
}
