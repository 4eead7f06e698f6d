package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$13.onBuffering: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onBuffering_aroundBody0.
 */
class ImmersiveVideoView$13$AjcClosure1 extends AroundClosure {
    ImmersiveVideoView$13$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$13.onBuffering_aroundBody0((ImmersiveVideoView$13) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
