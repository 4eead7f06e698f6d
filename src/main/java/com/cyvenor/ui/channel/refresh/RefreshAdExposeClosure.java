package com.cyvenor.ui.channel.refresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of RefreshAdPresenter.onExpose: state holds the instance, its arguments
 * and the join point, in that order; run hands them to onExposeAroundBody.
 */
class RefreshAdExposeClosure extends AroundClosure {
    RefreshAdExposeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RefreshAdPresenter.onExposeAroundBody((RefreshAdPresenter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
