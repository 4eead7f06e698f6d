package com.rallerel.mglive.network.url;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The API addresses the live SDK knows (the global config registers the live-play address of each
 * play host here).
 */
public final class ApiUrlMatcher {
    private static final Set<String> URLS = new CopyOnWriteArraySet<>();

    private ApiUrlMatcher() {
    }

    public static void addUrl(String url) {
        if (url != null) {
            URLS.add(url);
        }
    }
}
