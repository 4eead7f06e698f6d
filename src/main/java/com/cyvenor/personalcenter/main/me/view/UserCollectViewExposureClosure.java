package com.cyvenor.personalcenter.main.me.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of UserCollectView's exposure report: state is the view then its JoinPoint; runs exposureBody.
 */
class UserCollectViewExposureClosure extends AroundClosure {

    UserCollectViewExposureClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        UserCollectView.exposureBody((UserCollectView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
