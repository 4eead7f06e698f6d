package com.cyvenor.ui.channel.selected;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelLibraryHomeFragment$InnerSearchKeyHelper$1.onItemClick: state
 * holds the instance, its arguments and the join point, in that order; run hands them to
 * openSearch_aroundBody2.
 */
class OnItemClickClosure extends AroundClosure {
    OnItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelLibraryHomeFragment$InnerSearchKeyHelper$1.openSearch_aroundBody2((ChannelLibraryHomeFragment$InnerSearchKeyHelper$1) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
