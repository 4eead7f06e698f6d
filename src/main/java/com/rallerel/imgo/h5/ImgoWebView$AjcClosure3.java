/*
 * Holds a url and a join point in its state array and, when run, returns the JumpAction that
 * ImgoWebView.urlToJumpActionBody parses from them.
 */
package com.rallerel.imgo.h5;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImgoWebView$AjcClosure3 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ImgoWebView.urlToJumpActionBody((String) state[0], (JoinPoint) state[1]);
    }

    public ImgoWebView$AjcClosure3(Object[] args) {
        super(args);
    }
}
