/*
 * Bridge methods a page can call: one takes a function name for exit interception, the other
 * closes the screen.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.JavascriptInterface;

public interface WebExitInterceptor {
    @JavascriptInterface
    void setExitInterceptor(String fucName);

    @JavascriptInterface
    void forceCloseActivity();
}
