package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelIndexFragment$2$1.run: state holds the instance, its arguments
 * and the join point, in that order; run hands them to invokeAdvice.
 */
class IndexPreviewClosure extends AroundClosure {
    IndexPreviewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelIndexFragment$2$1.invokeAdvice((ChannelIndexFragment$2$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
