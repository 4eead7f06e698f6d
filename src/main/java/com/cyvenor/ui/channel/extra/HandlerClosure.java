package com.cyvenor.ui.channel.extra;

import com.cyvenor.ui.channel.center.ChannelCenter;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ExtraProcessHelper.handler: state holds the instance, its arguments and the join point, in that order; run hands them to invokeHandler.
 */
class HandlerClosure extends AroundClosure {
    HandlerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ExtraProcessHelper.invokeHandler((ExtraProcessHelper) state[0], (List) state[1], (ChannelCenter) state[2], (JoinPoint) state[3]);
        return null;
    }
}
