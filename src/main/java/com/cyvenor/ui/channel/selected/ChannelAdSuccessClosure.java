package com.cyvenor.ui.channel.selected;

import com.cyvenor.net.entity.ChannelAdEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$10.success: state holds the instance, its arguments
 * and the join point, in that order; run hands them to runSuccess.
 */
class ChannelAdSuccessClosure extends AroundClosure {
    ChannelAdSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$10.runSuccess((SelectedFragment$10) state[0], (ChannelAdEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
