package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$9.replayInFullscreen: state holds the instance, its
 * arguments and the join point, in that order; run hands them to dispatchReplay.
 */
class ReplayClosure extends AroundClosure {
    ReplayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$9.dispatchReplay((ImmersiveVideoView$9) state[0], (JoinPoint) state[1]);
        return null;
    }
}
