package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FeedImageVideoPreviewView$21.onEvent: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runWithMainAppAspect.
 */
class OnEventClosure extends AroundClosure {
    OnEventClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedImageVideoPreviewView$21.runWithMainAppAspect((FeedImageVideoPreviewView$21) state[0], (MGBaseEvent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
