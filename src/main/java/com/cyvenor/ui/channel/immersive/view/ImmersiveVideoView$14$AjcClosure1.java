package com.cyvenor.ui.channel.immersive.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$14.onClick: state holds the instance, its arguments
 * and the join point, in that order; run hands them to onClick_aroundBody0.
 */
class ImmersiveVideoView$14$AjcClosure1 extends AroundClosure {
    ImmersiveVideoView$14$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$14.onClick_aroundBody0((ImmersiveVideoView$14) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
