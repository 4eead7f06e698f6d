package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.view.View;

/**
 * Around-closure of MeServiceAdapter$2.onClick(): state is the listener, the clicked view and the JoinPoint; runs handleClick.
 */
class NewsFeedVideoClickClosure extends AroundClosure {

    NewsFeedVideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeServiceAdapter$2.handleClick((MeServiceAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
