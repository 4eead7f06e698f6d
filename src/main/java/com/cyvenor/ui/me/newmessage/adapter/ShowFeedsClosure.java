package com.cyvenor.ui.me.newmessage.adapter;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for FantuanAdapter.onCreateViewHolder. state holds the adapter, the parent and the view type, then the join point.
 */
class ShowFeedsClosure extends AroundClosure {
    ShowFeedsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return FantuanAdapter.proceedOnCreateViewHolder((FantuanAdapter) state[0], (ViewGroup) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    }
}
