package com.cyvenor.ui.me.newmessage.adapter;


import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for FantuanAdapter.onBindViewHolder. state holds the adapter, the holder and the position, then the join point.
 */
class NewsFeedVideoClickClosure extends AroundClosure {
    NewsFeedVideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FantuanAdapter.proceedBindItemAt((FantuanAdapter) state[0], (FantuanAdapter.FantuanViewHolder) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
