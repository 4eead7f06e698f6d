package com.cyvenor.ui.channel.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelFeedModel.isMoreFeedData: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseHasMoreData.
 */
class HasMoreFeedDataClosure extends AroundClosure {
    HasMoreFeedDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(ChannelFeedModel.adviseHasMoreData((ChannelFeedModel) state[0], (JoinPoint) state[1]));
    }
}
