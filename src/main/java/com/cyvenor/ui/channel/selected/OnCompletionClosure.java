package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FeedImageVideoPreviewView$11.onCompletion: state holds the instance,
 * its arguments and the join point, in that order; run hands them to onCompletion.
 */
class OnCompletionClosure extends AroundClosure {
    OnCompletionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedImageVideoPreviewView$11.onCompletion((FeedImageVideoPreviewView$11) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
