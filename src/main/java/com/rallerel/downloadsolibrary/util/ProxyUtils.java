package com.rallerel.downloadsolibrary.util;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

public class ProxyUtils {

    /** On a WAP connection (a system proxy is set) the downloads go through that proxy. */
    public static void setWapProxy(Context context, HttpParams params) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && host.length() > 0) {
            int p = 80;
            try {
                p = Integer.parseInt(port);
            } catch (Exception ignored) {
                // default port
            }
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, p));
        }
    }
}
