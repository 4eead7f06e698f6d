/*
 * Closure for onRefresh whose state holds the activity and then its JoinPoint; run casts both back
 * and calls the static refresh body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure5 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onRefresh_aroundBody4((GHNewsCenterActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
