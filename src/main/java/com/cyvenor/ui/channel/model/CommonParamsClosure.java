package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.createCommonParams: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseCreateCommonParams.
 */
class CommonParamsClosure extends AroundClosure {
    CommonParamsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return ChannelFeedModel.adviseCreateCommonParams((ChannelFeedModel) state[0], (JoinPoint) state[1]);
    }
}
