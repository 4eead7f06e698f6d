package com.cyvenor.ui.channel.dynamic.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of DynamicFeedVideoPreviewView$8.onPrepared: state holds the instance,
 * its arguments and the join point, in that order; run hands them to runAdvised.
 */
class PrepareClosure extends AroundClosure {
    PrepareClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DynamicFeedVideoPreviewView$8.runAdvised((DynamicFeedVideoPreviewView$8) state[0], (JoinPoint) state[1]);
        return null;
    }
}
