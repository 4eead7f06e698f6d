/*
 * Closure for onLoadMore whose state holds the activity and then its JoinPoint; run casts both
 * back and calls the static load-more body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure7 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onLoadMore_aroundBody6((GHNewsCenterActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
