package com.cyvenor.ui.age;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for AgeModeTeenActivity.onPause. state holds the activity and the join point.
 */
class OnPauseClosure extends AroundClosure {
    OnPauseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AgeModeTeenActivity.invokeOnPause((AgeModeTeenActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
