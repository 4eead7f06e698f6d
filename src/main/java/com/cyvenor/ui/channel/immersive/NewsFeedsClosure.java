package com.cyvenor.ui.channel.immersive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveAdapter.getType: state holds the instance, its arguments and
 * the join point, in that order; run hands them to computeViewTypeGuarded.
 */
class NewsFeedsClosure extends AroundClosure {
    NewsFeedsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.intObject(ImmersiveAdapter.computeViewTypeGuarded((ImmersiveAdapter) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
    }
}
