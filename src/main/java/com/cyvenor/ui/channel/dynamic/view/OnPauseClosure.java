package com.cyvenor.ui.channel.dynamic.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of DynamicFeedVideoPreviewView$10.onPause: state holds the instance, its arguments and the join point, in that order; run hands them to invokePauseAdvice.
 */
class OnPauseClosure extends AroundClosure {
    OnPauseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DynamicFeedVideoPreviewView$10.invokePauseAdvice((DynamicFeedVideoPreviewView$10) state[0], (JoinPoint) state[1]);
        return null;
    }
}
