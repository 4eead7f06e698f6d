package com.cyvenor.personalcenter.main.me.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.view.View;

/**
 * Around-closure of UserCollectView's click: state is the view, the clicked view and the JoinPoint; runs handleClickBody.
 */
class UserCollectViewClickClosure extends AroundClosure {

    UserCollectViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        UserCollectView.handleClickBody((UserCollectView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
