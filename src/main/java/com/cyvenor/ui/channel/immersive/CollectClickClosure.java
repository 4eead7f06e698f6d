package com.cyvenor.ui.channel.immersive;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveAdapter$9.onClick: state holds the instance, its arguments
 * and the join point, in that order; run hands them to dispatchClick.
 */
class CollectClickClosure extends AroundClosure {
    CollectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter$9.dispatchClick((ImmersiveAdapter$9) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
