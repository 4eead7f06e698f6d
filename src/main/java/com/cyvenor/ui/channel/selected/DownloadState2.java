package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelIndexFragment$14.onTabSelect: state holds the instance, its
 * arguments and the join point, in that order; run hands them to tabSelectEntry.
 */
class DownloadState2 extends AroundClosure {
    DownloadState2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelIndexFragment$14.tabSelectEntry((ChannelIndexFragment$14) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
