package com.cyvenor.ui.channel.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelWebViewFragment.resetTopLayout: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviceResetTopLayout.
 */
class FeedVodClosure extends AroundClosure {
    FeedVodClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelWebViewFragment.adviceResetTopLayout((ChannelWebViewFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
