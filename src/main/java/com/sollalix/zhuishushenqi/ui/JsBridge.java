package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.webkit.WebView;

/** The object that the plug-in's H5 pages reach as "ZssqApi" (the page and its web view). */
public class JsBridge {
    private final Activity activity;
    private final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
