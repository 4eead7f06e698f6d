package com.cyvenor.ui.me.newmessage.adapter;


import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for FantuanAdapter.getItemCount. state holds the adapter, then the join point.
 */
class ZFeedVideoClosure extends AroundClosure {
    ZFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.intObject(FantuanAdapter.proceedComputeItemCount((FantuanAdapter) state[0], (JoinPoint) state[1]));
    }
}
