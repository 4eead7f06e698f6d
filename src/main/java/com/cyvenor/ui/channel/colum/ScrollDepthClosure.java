package com.cyvenor.ui.channel.colum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ExtraZlFragment.computeMaxDepth: state holds the instance, its arguments and the join point, in that order; run hands them to invokeComputeMaxDepth.
 */
class ScrollDepthClosure extends AroundClosure {
    ScrollDepthClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ExtraZlFragment.invokeComputeMaxDepth((ExtraZlFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
