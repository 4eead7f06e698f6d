package com.cyvenor.ui.videoclips.report;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of NoahCreditsHelper.onVideoStart: state is the helper and the JoinPoint; runs its body.
 */
class OnVideoStartClosure extends AroundClosure {

    OnVideoStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        NoahCreditsHelper.runOnVideoStart((NoahCreditsHelper) state[0], (JoinPoint) state[1]);
        return null;
    }
}
