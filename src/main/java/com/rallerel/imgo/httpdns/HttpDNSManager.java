package com.rallerel.imgo.httpdns;

import android.text.TextUtils;

import com.rallerel.media.player.dns.HttpDnsResolver;

/**
 * The app's HTTP DNS switch: open when an HTTP DNS service is set (the setting that
 * {@link HttpDnsResolver} asks).
 */
public class HttpDNSManager {

    private static final HttpDNSManager INSTANCE = new HttpDNSManager();

    private HttpDNSManager() {
    }

    public static HttpDNSManager getInstance() {
        return INSTANCE;
    }

    public boolean isHttpdnsOpen() {
        return !TextUtils.isEmpty(System.getProperty(HttpDnsResolver.SETTING_URL));
    }
}
