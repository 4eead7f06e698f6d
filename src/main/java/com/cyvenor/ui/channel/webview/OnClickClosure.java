package com.cyvenor.ui.channel.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelWebViewFragment.updateHeaderColor: state holds the instance,
 * its arguments and the join point, in that order; run hands them to adviceUpdateHeaderColor.
 */
class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelWebViewFragment.adviceUpdateHeaderColor((ChannelWebViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
