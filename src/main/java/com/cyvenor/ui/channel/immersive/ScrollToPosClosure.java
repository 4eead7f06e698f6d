package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FeedPlayerCallback.scrollToPos: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runScrollToPos.
 */
class ScrollToPosClosure extends AroundClosure {
    ScrollToPosClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedPlayerCallback.runScrollToPos((FeedPlayerCallback) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
