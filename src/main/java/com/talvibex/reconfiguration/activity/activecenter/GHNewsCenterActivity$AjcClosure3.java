/*
 * Closure for onDestroy whose state holds the activity and then its JoinPoint; run casts both back
 * and calls the static destroy body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure3 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onDestroy_aroundBody2((GHNewsCenterActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
