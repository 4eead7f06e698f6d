package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of AutoPlayModuleView$13.onInfo: state holds the instance, its arguments
 * and the join point, in that order; run hands them to invokeOnInfo.
 */
class OnInfoAjcClosure extends AroundClosure {
    OnInfoAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(AutoPlayModuleView$13.invokeOnInfo((AutoPlayModuleView$13) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
