package com.rallerel.imgo.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.imgo.h5.jsbridge.JsSdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a web page may learn through the JS bridge: pages on the configured hosts (and their
 * subdomains) get the user and device info whole; any other page gets the user info reduced by
 * the caller's filter and the device info without the ids that identify the user or device.
 */
public class JsSecurityChecker<T> {

    private static final List<String> WHITE_LIST_HOSTS = new CopyOnWriteArrayList<>();
    private static final String[] PRIVATE_KEYS = {"ticket", "uuid", "uid", "did", "imei", "mac", "oaid", "androidid", "android_id", "cid"};

    /** Reduces an info object for a page that is not trusted. */
    public interface InfoFilter {
        Object filter(Object info);
    }

    private final String mUrl;

    public JsSecurityChecker(String url) {
        mUrl = url;
    }

    public static void setWhiteListHosts(JsSdkConfig config) {
        WHITE_LIST_HOSTS.clear();
        if (config != null && config.whitelist != null) {
            for (String host : config.whitelist) {
                if (!TextUtils.isEmpty(host)) {
                    WHITE_LIST_HOSTS.add(host.toLowerCase(Locale.US));
                }
            }
        }
    }

    public boolean isTrusted() {
        String host = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String allowed : WHITE_LIST_HOSTS) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public T filterUserInfo(InfoFilter filter, T info) {
        if (info == null || isTrusted()) {
            return info;
        }
        return (T) filter.filter(info);
    }

    public Map<String, String> filterDeviceInfo(Map<String, String> info) {
        if (info == null || isTrusted()) {
            return info;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> e : info.entrySet()) {
            if (!isPrivateKey(e.getKey())) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    private static boolean isPrivateKey(String key) {
        if (key == null) {
            return false;
        }
        for (String k : PRIVATE_KEYS) {
            if (k.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }
}
