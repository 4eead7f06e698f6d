package com.cyvenor.ui.channel.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of MgKidNetHelper.mapSchema: state holds the arguments and the join
 * point, in that order; run hands them to mapSchemaAspect.
 */
class ScrollToPosClosure extends AroundClosure {
    ScrollToPosClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return MgKidNetHelper.mapSchemaAspect((String) state[0], (JoinPoint) state[1]);
    }
}
