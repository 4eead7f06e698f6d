/*
 * Around-closure for configWebviewForShowHTML. run() ignores its args, unpacks the instance,
 * WebView and join point from state in the order the wrapper packs them, and calls
 * doConfigWebviewForShowHTML, returning null.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.WebView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class WebViewCompat$AjcClosure3 extends AroundClosure {
    public WebViewCompat$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewCompat.doConfigWebviewForShowHTML((WebViewCompat) state[0], (WebView) state[1], (JoinPoint) state[2]);
        return null;
    }
}
