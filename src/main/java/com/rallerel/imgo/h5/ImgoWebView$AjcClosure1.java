/*
 * Holds the view, the url and a join point in its state array and, when run, calls
 * ImgoWebView.loadUrlBody with them and returns null.
 */
package com.rallerel.imgo.h5;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImgoWebView$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImgoWebView.loadUrlBody((ImgoWebView) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }

    public ImgoWebView$AjcClosure1(Object[] args) {
        super(args);
    }
}
