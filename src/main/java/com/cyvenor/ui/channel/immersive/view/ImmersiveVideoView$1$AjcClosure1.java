package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$1.onPrepared: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onPrepared_aroundBody0.
 */
class ImmersiveVideoView$1$AjcClosure1 extends AroundClosure {
    ImmersiveVideoView$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$1.onPrepared_aroundBody0((ImmersiveVideoView$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
