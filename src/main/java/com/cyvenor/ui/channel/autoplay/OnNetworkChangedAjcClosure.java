package com.cyvenor.ui.channel.autoplay;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of AutoPlayModuleView$16.onNetworkChanged: state holds the instance, its
 * arguments and the join point, in that order; run hands them to invokeOnNetworkChanged.
 */
class OnNetworkChangedAjcClosure extends AroundClosure {
    OnNetworkChangedAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$16.invokeOnNetworkChanged((AutoPlayModuleView$16) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
