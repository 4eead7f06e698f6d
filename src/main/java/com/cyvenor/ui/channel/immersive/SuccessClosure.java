package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersivePlayActivity$8.success: state holds the instance, its
 * arguments and the join point, in that order; run hands them to guardSuccess.
 */
class SuccessClosure extends AroundClosure {
    SuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersivePlayActivity$8.guardSuccess((ImmersivePlayActivity$8) state[0], (FeedInfoEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
