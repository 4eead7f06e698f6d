package com.cyvenor.ui.liveroom.detail.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Carries the provider, position and join point to refreshViewAspect when the crash-guard aspect
 * runs refreshView.
 */
public class RefreshViewClosure extends AroundClosure {
    public RefreshViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DetailTabProvider.refreshViewAspect((DetailTabProvider) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
