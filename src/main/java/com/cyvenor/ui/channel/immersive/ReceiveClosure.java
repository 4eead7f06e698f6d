package com.cyvenor.ui.channel.immersive;

import android.content.Context;
import android.content.Intent;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersivePlayActivity$27.onReceive: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runGuardedOnReceive.
 */
class ReceiveClosure extends AroundClosure {
    ReceiveClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersivePlayActivity$27.runGuardedOnReceive((ImmersivePlayActivity$27) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
