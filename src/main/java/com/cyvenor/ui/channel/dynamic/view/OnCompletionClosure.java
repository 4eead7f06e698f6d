package com.cyvenor.ui.channel.dynamic.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of DynamicFeedVideoPreviewView$11.onCompletion: state holds the instance, its arguments and the join point, in that order; run hands them to invokeCompletionAdvice.
 */
class OnCompletionClosure extends AroundClosure {
    OnCompletionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DynamicFeedVideoPreviewView$11.invokeCompletionAdvice((DynamicFeedVideoPreviewView$11) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
