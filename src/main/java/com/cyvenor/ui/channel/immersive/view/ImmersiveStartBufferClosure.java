package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$6.onStartBuffer: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onStartBuffer_closureBody.
 */
class ImmersiveStartBufferClosure extends AroundClosure {
    ImmersiveStartBufferClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$6.onStartBuffer_closureBody((ImmersiveVideoView$6) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
