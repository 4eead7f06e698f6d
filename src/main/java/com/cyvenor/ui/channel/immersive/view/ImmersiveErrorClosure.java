package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$5.onError: state holds the instance, its arguments
 * and the join point, in that order; run hands them to onError_closureBody.
 */
class ImmersiveErrorClosure extends AroundClosure {
    ImmersiveErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(ImmersiveVideoView$5.onError_closureBody((ImmersiveVideoView$5) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
