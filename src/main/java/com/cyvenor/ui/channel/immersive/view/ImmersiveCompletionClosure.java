package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$4.onCompletion: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onCompletion_closureBody.
 */
class ImmersiveCompletionClosure extends AroundClosure {
    ImmersiveCompletionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$4.onCompletion_closureBody((ImmersiveVideoView$4) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
