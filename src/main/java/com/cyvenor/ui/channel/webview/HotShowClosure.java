package com.cyvenor.ui.channel.webview;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelWebViewFragment.InnerOnRefreshListener.onRefresh: state holds
 * the instance, its arguments and the join point, in that order; run hands them to
 * adviceOnRefresh.
 */
class HotShowClosure extends AroundClosure {
    HotShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelWebViewFragment.InnerOnRefreshListener.adviceOnRefresh((ChannelWebViewFragment.InnerOnRefreshListener) state[0], (RefreshLayout) state[1], (JoinPoint) state[2]);
        return null;
    }
}
