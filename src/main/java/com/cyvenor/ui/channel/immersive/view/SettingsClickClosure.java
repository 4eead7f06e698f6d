package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$9.onSettingsClick: state holds the instance and the
 * join point, in that order; run hands them to dispatchShare.
 */
class SettingsClickClosure extends AroundClosure {
    SettingsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$9.dispatchShare((ImmersiveVideoView$9) state[0], (JoinPoint) state[1]);
        return null;
    }
}
