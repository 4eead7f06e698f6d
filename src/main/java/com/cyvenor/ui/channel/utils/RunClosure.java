package com.cyvenor.ui.channel.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ColorUtils.blendColors: state holds the arguments and the join point,
 * in that order; run hands them to blendColorsAspect.
 */
class RunClosure extends AroundClosure {
    RunClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.intObject(ColorUtils.blendColorsAspect(Conversions.intValue(state[0]), Conversions.intValue(state[1]), Conversions.floatValue(state[2]), (JoinPoint) state[3]));
    }
}
