package com.talvibex.reconfiguration.webview;

import android.webkit.WebView;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class WebViewCompat$AjcClosure5 extends a_2 {
    public WebViewCompat$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewCompat.doResizeImageFunc((WebViewCompat) state[0], (WebView) state[1], (c) state[2]);
        return null;
    }
}
