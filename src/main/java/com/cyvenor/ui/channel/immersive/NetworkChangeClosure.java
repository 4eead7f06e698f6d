package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersivePlayerManager$1.onChange: state holds the instance, its
 * arguments and the join point, in that order; run hands them to onChangeWithAdvice.
 */
class NetworkChangeClosure extends AroundClosure {
    NetworkChangeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersivePlayerManager$1.onChangeWithAdvice((ImmersivePlayerManager$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
