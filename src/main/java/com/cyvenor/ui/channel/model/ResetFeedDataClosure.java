package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.resetFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseResetState.
 */
class ResetFeedDataClosure extends AroundClosure {
    ResetFeedDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseResetState((ChannelFeedModel) state[0], (JoinPoint) state[1]);
        return null;
    }
}
