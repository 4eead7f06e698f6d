package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.view.View;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of MeServiceAdapter.getView(): state is the adapter, position, convertView, parent and the JoinPoint; runs createView and returns its view.
 */
class ZFeedVideoClosure extends AroundClosure {

    ZFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return MeServiceAdapter.createView((MeServiceAdapter) state[0], Conversions.intValue(state[1]), (View) state[2], (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
