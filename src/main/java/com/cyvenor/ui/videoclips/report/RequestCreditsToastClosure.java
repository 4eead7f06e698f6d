package com.cyvenor.ui.videoclips.report;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of NoahCreditsHelper.requestCreditsToast: state is the helper, the toast type and the JoinPoint; runs its body.
 */
class RequestCreditsToastClosure extends AroundClosure {

    RequestCreditsToastClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        NoahCreditsHelper.runRequestCreditsToast((NoahCreditsHelper) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
