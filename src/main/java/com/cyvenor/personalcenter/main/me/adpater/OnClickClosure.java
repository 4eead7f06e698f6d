package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of MeServiceAdapter.canReorder(): state is the adapter, the position and the JoinPoint; runs isNotMoreItem and returns its answer boxed.
 */
class OnClickClosure extends AroundClosure {

    OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(MeServiceAdapter.isNotMoreItem((MeServiceAdapter) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
    }
}
