package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.player.bean.PlayerSourceEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$17.success: state holds the instance, its arguments
 * and the join point, in that order; run hands them to runSuccessAspect.
 */
class HotShowClosure extends AroundClosure {
    HotShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$17.runSuccessAspect((ImmersiveVideoView$17) state[0], (PlayerSourceEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
