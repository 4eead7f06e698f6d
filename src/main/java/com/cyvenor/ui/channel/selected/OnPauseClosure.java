package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FeedImageVideoPreviewView$10.onPause: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onPause.
 */
class OnPauseClosure extends AroundClosure {
    OnPauseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedImageVideoPreviewView$10.onPause((FeedImageVideoPreviewView$10) state[0], (JoinPoint) state[1]);
        return null;
    }
}
