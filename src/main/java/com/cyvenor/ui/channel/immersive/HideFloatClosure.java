package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FeedPlayerCallback.hideFloat: state holds the instance, its arguments
 * and the join point, in that order; run hands them to runHideFloat.
 */
class HideFloatClosure extends AroundClosure {
    HideFloatClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedPlayerCallback.runHideFloat((FeedPlayerCallback) state[0], (JoinPoint) state[1]);
        return null;
    }
}
