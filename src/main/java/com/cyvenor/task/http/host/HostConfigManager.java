package com.cyvenor.task.http.host;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the current {@link HostConfig} to request urls: the url to send first, and the urls to
 * try after it fails.
 */
public final class HostConfigManager {

    private static volatile HostConfig sConfig;

    private HostConfigManager() {
    }

    public static void apply(@Nullable HostConfig config) {
        sConfig = config;
    }

    /** The url itself, or with its host replaced by the master host when that is switched on. */
    public static String resolve(String url) {
        HostConfig config = sConfig;
        Entry entry = find(config, url);
        if (entry == null || config.masterStatus != 1 || entry.master == null || entry.master.isEmpty()) {
            return url;
        }
        return replace(url, entry.host, entry.master, config.chemestatus == 1);
    }

    /** The urls to try, in order, after the url failed; empty when retrying is off. */
    public static List<String> backups(String url) {
        List<String> result = new ArrayList<>();
        HostConfig config = sConfig;
        Entry entry = find(config, url);
        if (entry != null && config.retryStatus == 1 && entry.backup != null) {
            for (String backup : entry.backup) {
                result.add(replace(url, entry.host, backup, config.chemestatus == 1));
            }
        }
        return result;
    }

    @Nullable
    private static Entry find(@Nullable HostConfig config, String url) {
        if (config == null || config.retryHosts == null || url == null) {
            return null;
        }
        String host = hostOf(url);
        for (HostConfig.Entry entry : config.retryHosts) {
            if (entry != null && entry.host != null && host.equalsIgnoreCase(hostOf(entry.host))) {
                return new Entry(entry);
            }
        }
        return null;
    }

    private static String replace(String url, String from, String to, boolean withScheme) {
        String fromHost = hostOf(from);
        String toHost = hostOf(to);
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String rest = end < 0 ? "" : url.substring(end);
        String scheme = withScheme && to.contains("://") ? to.substring(0, to.indexOf("://")) : url.substring(0, start - 3);
        String host = url.substring(start, end < 0 ? url.length() : end);
        return host.equalsIgnoreCase(fromHost) ? scheme + "://" + toHost + rest : url;
    }

    private static String hostOf(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = url.indexOf('/', start);
        return url.substring(start, end < 0 ? url.length() : end);
    }

    /** A rule of the config. */
    private static final class Entry {
        final String host;
        final String master;
        final List<String> backup;

        Entry(HostConfig.Entry entry) {
            host = entry.host;
            master = entry.master;
            backup = entry.backup;
        }
    }
}
