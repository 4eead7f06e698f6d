/*
 * Keeps a process-wide set of hosts registered by addCdn, and isCdn matches by host alone, so any
 * path on a registered host counts. A URL whose host comes back empty is never added or matched.
 */
package com.rallerel.mglive.network.cdn;

import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

public class CdnCache {

    private static final Set<String> CACHECDN = new HashSet<>();

    public static void addCdn(String url) {
        String host = NetworkUtils.getHostAddressByUrl(url);
        if (!TextUtils.isEmpty(host)) {
            CACHECDN.add(host);
        }
    }

    public static boolean isCdn(String url) {
        String host = NetworkUtils.getHostAddressByUrl(url);
        return !TextUtils.isEmpty(host) && CACHECDN.contains(host);
    }
}
