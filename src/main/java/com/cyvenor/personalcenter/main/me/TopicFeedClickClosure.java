package com.cyvenor.personalcenter.main.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of LayerDialog.show(): state is the dialog then its JoinPoint; runs showIfAttached.
 */
class TopicFeedClickClosure extends AroundClosure {

    TopicFeedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        LayerDialog.showIfAttached((LayerDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
