package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$18.onAuthSuccess: state holds the instance, its arguments and the join point, in that order; run hands them to dispatchOnAuthSuccess.
 */
class OnAuthSuccessClosure extends AroundClosure {
    OnAuthSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$18.dispatchOnAuthSuccess((AutoPlayModuleView$18) state[0], (PlayerSourceEntity) state[1], (PlayerSourceInfo) state[2], (JoinPoint) state[3]);
        return null;
    }
}
