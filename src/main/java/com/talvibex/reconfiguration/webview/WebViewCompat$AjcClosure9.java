/*
 * Around-closure for the four-argument invokeJs. run() unpacks the instance, WebView, function
 * name, params, callback and join point from state, positions matching the wrapper's array, and
 * calls doInvokeJsWithParamsAdvice, returning null.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class WebViewCompat$AjcClosure9 extends AroundClosure {
    public WebViewCompat$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewCompat.doInvokeJsWithParamsAdvice((WebViewCompat) state[0], (WebView) state[1], (String) state[2],
                (String) state[3], (ValueCallback) state[4], (JoinPoint) state[5]);
        return null;
    }
}
