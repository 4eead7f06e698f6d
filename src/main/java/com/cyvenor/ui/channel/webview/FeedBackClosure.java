package com.cyvenor.ui.channel.webview;

import com.cyvenor.ui.channel.message.ChannelMessage;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelWebViewFragment.handleMsg: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviceHandleMsg.
 */
class FeedBackClosure extends AroundClosure {
    FeedBackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelWebViewFragment.adviceHandleMsg((ChannelWebViewFragment) state[0], (ChannelMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
