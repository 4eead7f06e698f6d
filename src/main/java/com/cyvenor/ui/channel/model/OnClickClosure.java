package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.loadNewsFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseNewsFeed.
 */
class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseNewsFeed((ChannelFeedModel) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
