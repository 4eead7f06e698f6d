package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.bean.SourceErrorEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$18.onRequestAuthError: state holds the instance, its arguments and the join point, in that order; run hands them to dispatchOnRequestAuthError.
 */
class OnRequestAuthErrorClosure extends AroundClosure {
    OnRequestAuthErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$18.dispatchOnRequestAuthError((AutoPlayModuleView$18) state[0], (SourceErrorEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
