package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$17.onBuffering: state holds the instance, its arguments and the join point, in that order; run hands them to dispatchOnBuffering.
 */
class OnBufferingClosure extends AroundClosure {
    OnBufferingClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$17.dispatchOnBuffering((AutoPlayModuleView$17) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
