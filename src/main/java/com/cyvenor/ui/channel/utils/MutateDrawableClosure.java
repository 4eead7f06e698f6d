package com.cyvenor.ui.channel.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of DrawableHelper.mutateDrawable: state holds the arguments and the join
 * point, in that order; run hands them to loadMutableDrawableAspect.
 */
class MutateDrawableClosure extends AroundClosure {
    MutateDrawableClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DrawableHelper.loadMutableDrawableAspect(Conversions.intValue(state[0]), (JoinPoint) state[1]);
    }
}
