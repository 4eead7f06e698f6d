package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$6.onEndBuffer: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onEndBuffer_closureBody.
 */
class ImmersiveEndBufferClosure extends AroundClosure {
    ImmersiveEndBufferClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$6.onEndBuffer_closureBody((ImmersiveVideoView$6) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
