/*
 * Reporting calls a web page makes through the bridge, each passing one JSON event string.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.JavascriptInterface;

public interface H5StatisticsProxy {
    @JavascriptInterface
    void sendPvEvent(String eventData);

    @JavascriptInterface
    void sendClickEvent(String eventData);
}
