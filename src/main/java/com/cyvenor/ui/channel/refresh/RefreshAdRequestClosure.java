package com.cyvenor.ui.channel.refresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of RefreshAdPresenter.request: state holds the instance, its arguments
 * and the join point, in that order; run hands them to requestAroundBody.
 */
class RefreshAdRequestClosure extends AroundClosure {
    RefreshAdRequestClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RefreshAdPresenter.requestAroundBody((RefreshAdPresenter) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
