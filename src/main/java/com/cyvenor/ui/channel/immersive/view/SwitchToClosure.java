package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$9.switchTo: state holds the instance, its arguments
 * and the join point, in that order; run hands them to dispatchSwitchTo.
 */
class SwitchToClosure extends AroundClosure {
    SwitchToClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$9.dispatchSwitchTo((ImmersiveVideoView$9) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
