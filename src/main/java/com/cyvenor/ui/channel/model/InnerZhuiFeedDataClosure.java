package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.innerZhuiFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseZhuiFeedPage.
 */
class InnerZhuiFeedDataClosure extends AroundClosure {
    InnerZhuiFeedDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseZhuiFeedPage((ChannelFeedModel) state[0], (String) state[1], (String) state[2], (String) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
