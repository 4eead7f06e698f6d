package com.cyvenor.ui.channel.dynamic.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of DynamicFeedVideoPreviewView$12.onError: state holds the instance, its arguments and the join point, in that order; run hands them to invokeErrorAdvice.
 */
class OnErrorClosure extends AroundClosure {
    OnErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(DynamicFeedVideoPreviewView$12.invokeErrorAdvice((DynamicFeedVideoPreviewView$12) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
