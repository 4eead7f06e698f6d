package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelFeedModel.loadInertFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseInertFeed.
 */
class SeeFeedVideoClosure extends AroundClosure {
    SeeFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseInertFeed((ChannelFeedModel) state[0], (String) state[1], (String) state[2], (String) state[3], Conversions.intValue(state[4]), Conversions.intValue(state[5]), Conversions.intValue(state[6]), (JoinPoint) state[7]);
        return null;
    }
}
