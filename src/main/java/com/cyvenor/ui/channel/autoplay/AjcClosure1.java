package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$10.onStart: state holds the instance, its arguments
 * and the join point, in that order; run hands them to invokeOnStart.
 */
class AjcClosure1 extends AroundClosure {
    AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$10.invokeOnStart((AutoPlayModuleView$10) state[0], (JoinPoint) state[1]);
        return null;
    }
}
