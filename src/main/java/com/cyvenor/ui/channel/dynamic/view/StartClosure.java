package com.cyvenor.ui.channel.dynamic.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of DynamicFeedVideoPreviewView$9.onStart: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runAdvised.
 */
class StartClosure extends AroundClosure {
    StartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DynamicFeedVideoPreviewView$9.runAdvised((DynamicFeedVideoPreviewView$9) state[0], (JoinPoint) state[1]);
        return null;
    }
}
