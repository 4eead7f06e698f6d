package com.cyvenor.ui.channel.immersive;

import android.widget.ImageView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveAdapter.setCollectIcon: state holds the instance, its
 * arguments and the join point, in that order; run hands them to applyCollectIconGuarded.
 */
class SetCollectIconClosure extends AroundClosure {
    SetCollectIconClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.applyCollectIconGuarded((ImmersiveAdapter) state[0], (ImageView) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
