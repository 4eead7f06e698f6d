package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FeedPlayerCallback.loadMore: state holds the instance, its arguments
 * and the join point, in that order; run hands them to runLoadMore.
 */
class LoadMoreClosure extends AroundClosure {
    LoadMoreClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FeedPlayerCallback.runLoadMore((FeedPlayerCallback) state[0], (JoinPoint) state[1]);
        return null;
    }
}
