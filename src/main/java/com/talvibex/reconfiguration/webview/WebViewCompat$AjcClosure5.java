/*
 * Around-closure for resizeImageFunc. run() ignores its args, unpacks the instance, WebView and
 * join point from state in the wrapper's packing order, and calls doResizeImageFunc, returning
 * null.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.WebView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class WebViewCompat$AjcClosure5 extends AroundClosure {
    public WebViewCompat$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewCompat.doResizeImageFunc((WebViewCompat) state[0], (WebView) state[1], (JoinPoint) state[2]);
        return null;
    }
}
