package com.cyvenor.ui.base;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for ActivityProxyImpl.sendSchema. state holds the proxy, the activity and the
 * join point, in that order.
 */
class NewsFeedVideoClickClosure extends AroundClosure {
    NewsFeedVideoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ActivityProxyImpl.callGuardedSendSchema((ActivityProxyImpl) state[0], (Activity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
