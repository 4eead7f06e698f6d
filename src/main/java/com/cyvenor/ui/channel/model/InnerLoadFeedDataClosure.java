package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.innerLoadFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseFeedPage.
 */
class InnerLoadFeedDataClosure extends AroundClosure {
    InnerLoadFeedDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseFeedPage((ChannelFeedModel) state[0], (String) state[1], (String) state[2], (String) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
