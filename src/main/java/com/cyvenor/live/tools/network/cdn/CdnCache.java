/*
 * Keeps a process-wide set of hosts taken from URLs, so a later URL can be checked for whether its
 * host was registered earlier. A URL whose host comes back empty is ignored when adding and counts
 * as not registered when checking.
 */
package com.cyvenor.live.tools.network.cdn;

import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

public class CdnCache {

    private static final Set<String> CACHECDN = new HashSet<>();

    public static void addCdn(String url) {
        String host = NetworkUtils.getHostAddressByUrl(url);
        if (TextUtils.isEmpty(host)) return;
        CACHECDN.add(host);
    }

    public static boolean isCdn(String url) {
        String host = NetworkUtils.getHostAddressByUrl(url);
        if (TextUtils.isEmpty(host)) return false;
        return CACHECDN.contains(host);
    }
}
