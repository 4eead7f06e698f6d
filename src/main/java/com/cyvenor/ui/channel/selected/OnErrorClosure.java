package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FeedImageVideoPreviewView$12.onError: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onError.
 */
class OnErrorClosure extends AroundClosure {
    OnErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(FeedImageVideoPreviewView$12.onError((FeedImageVideoPreviewView$12) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
