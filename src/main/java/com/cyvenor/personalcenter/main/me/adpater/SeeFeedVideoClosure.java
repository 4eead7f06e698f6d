package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of MeServiceAdapter.notifyEditMode(): state is the adapter, the edit flag and the JoinPoint; runs applyEditMode.
 */
class SeeFeedVideoClosure extends AroundClosure {

    SeeFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeServiceAdapter.applyEditMode((MeServiceAdapter) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
