package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$11.onPause: state holds the instance, its arguments
 * and the join point, in that order; run hands them to invokeOnPause.
 */
class OnPauseAjcClosure extends AroundClosure {
    OnPauseAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$11.invokeOnPause((AutoPlayModuleView$11) state[0], (JoinPoint) state[1]);
        return null;
    }
}
