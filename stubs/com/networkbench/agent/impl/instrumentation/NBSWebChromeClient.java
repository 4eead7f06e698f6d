// Stand-in for the Tingyun (networkbench) APM SDK, a closed vendor SDK that no registry serves.
// It keeps the last page-load progress per WebView; nothing is sent.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class NBSWebChromeClient {
    private static final Map<WebView, Integer> PROGRESS = new WeakHashMap<>();

    public static synchronized void initJSMonitor(WebView view, int newProgress) {
        PROGRESS.put(view, newProgress);
    }

    public static synchronized int getProgress(WebView view) {
        Integer p = PROGRESS.get(view);
        return p == null ? 0 : p;
    }
}
