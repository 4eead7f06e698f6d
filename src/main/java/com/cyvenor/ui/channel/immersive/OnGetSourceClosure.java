package com.cyvenor.ui.channel.immersive;

import com.rallerel.player.bean.PlayerSourceEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of FeedPlayerCallback.onGetSource: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runOnGetSource.
 */
class OnGetSourceClosure extends AroundClosure {
    OnGetSourceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedPlayerCallback.runOnGetSource((FeedPlayerCallback) state[0], (PlayerSourceEntity) state[1], Conversions.intValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
