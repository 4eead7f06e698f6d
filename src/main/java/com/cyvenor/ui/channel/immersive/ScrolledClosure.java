package com.cyvenor.ui.channel.immersive;

import android.support.v7.widget.RecyclerView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersivePlayActivity$7.onScrolled: state holds the instance, its
 * arguments and the join point, in that order; run hands them to guardScrolled.
 */
class ScrolledClosure extends AroundClosure {
    ScrolledClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersivePlayActivity$7.guardScrolled((ImmersivePlayActivity$7) state[0], (RecyclerView) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
