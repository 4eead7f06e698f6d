package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$6.onBufferUpdate: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onBufferUpdate_closureBody.
 */
class ImmersiveBufferUpdateClosure extends AroundClosure {
    ImmersiveBufferUpdateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$6.onBufferUpdate_closureBody((ImmersiveVideoView$6) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
