package com.cyvenor.ui.channel.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelWebViewFragment.refresh: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviceRefresh.
 */
class SeeFeedVideoClosure extends AroundClosure {
    SeeFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelWebViewFragment.adviceRefresh((ChannelWebViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
