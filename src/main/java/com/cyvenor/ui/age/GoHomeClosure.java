package com.cyvenor.ui.age;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for AgeModeTeenActivity.goHome. state holds the activity and the join point.
 */
class GoHomeClosure extends AroundClosure {
    GoHomeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AgeModeTeenActivity.invokeGoHome((AgeModeTeenActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
