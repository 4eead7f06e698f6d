/*
 * Closure for onListSuccess whose state holds the activity, the result list and the JoinPoint, in
 * that order; run casts each back and calls the static success body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure9 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onListSuccess_aroundBody8((GHNewsCenterActivity) this.state[0], (List) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
