// Stand-in for the quiz web SDK's SafeWebView (com.qihoo.answer.sdk.lightsky.webview.SafeWebView, not
// served): the web view without the platform's own JavaScript bridges (searchBoxJavaBridge_,
// accessibility), which pages could reach.
package com.qihoo.answer.sdk.lightsky.webview.SafeWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the settings threw on first use; the platform's web view needs nothing here. */
    protected void recoverSettings() {
    }

    protected void applySafeSettings() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    protected String toJavascriptUrl(String js) {
        return "javascript:" + js;
    }
}
