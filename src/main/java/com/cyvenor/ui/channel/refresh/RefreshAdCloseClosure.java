package com.cyvenor.ui.channel.refresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of RefreshAdPresenter.notifyClose: state holds the instance, its
 * arguments and the join point, in that order; run hands them to notifyCloseAroundBody.
 */
class RefreshAdCloseClosure extends AroundClosure {
    RefreshAdCloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RefreshAdPresenter.notifyCloseAroundBody((RefreshAdPresenter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
