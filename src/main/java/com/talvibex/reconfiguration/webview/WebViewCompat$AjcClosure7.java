/*
 * Around-closure for the three-argument invokeJs. run() ignores its args, unpacks the instance,
 * WebView, function name, callback and join point from state in the order invokeJs packs them, and
 * calls doInvokeJsNoParamsAdvice.
 */
package com.talvibex.reconfiguration.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class WebViewCompat$AjcClosure7 extends AroundClosure {
    public WebViewCompat$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewCompat.doInvokeJsNoParamsAdvice((WebViewCompat) state[0], (WebView) state[1], (String) state[2],
                (ValueCallback) state[3], (JoinPoint) state[4]);
        return null;
    }
}
