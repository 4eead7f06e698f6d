package com.cyvenor.common.utils;

import android.app.Application;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImtUtils.attachBaseContext: state holds the application and the join
 * point; run hands them to startTracker_aroundBody2.
 */
class ImtUtils$AjcClosure1 extends AroundClosure {
    ImtUtils$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImtUtils.startTracker_aroundBody2((Application) state[0], (JoinPoint) state[1]);
        return null;
    }
}
