package com.cyvenor.ui.channel.list.presenter;

import android.app.Activity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelListPresenter.checkPushSwitchStateAlert: state holds the
 * instance, its arguments and the join point, in that order; run hands them to dispatchPushAlert.
 */
class PushSwitchClosure extends AroundClosure {
    PushSwitchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelListPresenter.dispatchPushAlert((ChannelListPresenter) state[0], (Activity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
