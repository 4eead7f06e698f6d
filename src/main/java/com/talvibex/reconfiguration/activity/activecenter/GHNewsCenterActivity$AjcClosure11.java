/*
 * Closure for onListFailure whose state holds the activity, the boxed error code, the message and
 * the JoinPoint; run unboxes the code with Conversions.intValue before calling the static failure
 * body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure11 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onListFailure_aroundBody10((GHNewsCenterActivity) this.state[0], Conversions.intValue(this.state[1]), (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
