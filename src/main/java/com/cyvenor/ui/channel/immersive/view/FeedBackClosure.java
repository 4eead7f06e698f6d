package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.player.bean.PlayerSourceEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveVideoView$17.failed: state holds the instance, its arguments
 * and the join point, in that order; run hands them to dispatchFailedAspect.
 */
class FeedBackClosure extends AroundClosure {
    FeedBackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$17.dispatchFailedAspect((ImmersiveVideoView$17) state[0], (PlayerSourceEntity) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String) state[4], (Throwable) state[5], (JoinPoint) state[6]);
        return null;
    }
}
