package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerUrlEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$18.onGetPlayUrlSuccess: state holds the instance, its arguments and the join point, in that order; run hands them to dispatchOnGetPlayUrlSuccess.
 */
class OnGetPlayUrlSuccessClosure extends AroundClosure {
    OnGetPlayUrlSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$18.dispatchOnGetPlayUrlSuccess((AutoPlayModuleView$18) state[0], (PlayerUrlEntity) state[1], (PlayerSourceInfo) state[2], (JoinPoint) state[3]);
        return null;
    }
}
