package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelIndexFragment$10.onMgKidClick: state holds the instance and the
 * join point, in that order; run hands them to mgKidClickEntry.
 */
class MgKidClickClosure extends AroundClosure {
    MgKidClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelIndexFragment$10.mgKidClickEntry((ChannelIndexFragment$10) state[0], (JoinPoint) state[1]);
        return null;
    }
}
