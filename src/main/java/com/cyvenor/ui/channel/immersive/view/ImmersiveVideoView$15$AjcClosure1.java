package com.cyvenor.ui.channel.immersive.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$15.onClick: state holds the instance, its arguments
 * and the join point, in that order; run hands them to onClick_aroundBody0.
 */
class ImmersiveVideoView$15$AjcClosure1 extends AroundClosure {
    ImmersiveVideoView$15$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$15.onClick_aroundBody0((ImmersiveVideoView$15) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
