package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.view.View;
import android.view.ViewGroup;

/**
 * Around-closure of MeServiceAdapter.setParentHeight(): state is the adapter, item view, parent and the JoinPoint; runs adjustParentHeight.
 */
class FeedBackClosure extends AroundClosure {

    FeedBackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeServiceAdapter.adjustParentHeight((MeServiceAdapter) state[0], (View) state[1], (ViewGroup) state[2], (JoinPoint) state[3]);
        return null;
    }
}
