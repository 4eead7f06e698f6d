package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FeedPlayerCallback.play: state holds the instance, its arguments and
 * the join point, in that order; run hands them to runPlay.
 */
class PlayClosure extends AroundClosure {
    PlayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedPlayerCallback.runPlay((FeedPlayerCallback) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
