package com.cyvenor.ui.channel.list.presenter;

import com.cyvenor.ui.channel.list.message.ChannelListMessage;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelListPresenter.handlerMessage: state holds the instance, its
 * arguments and the join point, in that order; run hands them to dispatchMessage.
 */
class HandlerMessageClosure extends AroundClosure {
    HandlerMessageClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelListPresenter.dispatchMessage((ChannelListPresenter) state[0], Conversions.intValue(state[1]), (ChannelListMessage) state[2], (JoinPoint) state[3]);
        return null;
    }
}
