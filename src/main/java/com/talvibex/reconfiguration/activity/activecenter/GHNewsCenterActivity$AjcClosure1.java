/*
 * Closure holding the activity, Bundle and JoinPoint in its state array, in that order; run casts
 * each slot back and calls the static onCreate body.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHNewsCenterActivity$AjcClosure1 extends AroundClosure {
    public GHNewsCenterActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onCreate_aroundBody0((GHNewsCenterActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
