package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of AutoPlayModuleView$14.onTick: state holds the instance, its arguments
 * and the join point, in that order; run hands them to invokeOnTick.
 */
class OnTickAjcClosure extends AroundClosure {
    OnTickAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$14.invokeOnTick((AutoPlayModuleView$14) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
