package com.cyvenor.personalcenter.main.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of LayerDialog.dismiss(): state is the dialog then its JoinPoint; runs dismissIfAttached.
 */
class HotShowClosure extends AroundClosure {

    HotShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        LayerDialog.dismissIfAttached((LayerDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
