package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$5.onCloseClick: state holds the instance, its arguments and the join point, in that order; run hands them to closeClickAdvice.
 */
class CloseClickClosure extends AroundClosure {
    CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$5.closeClickAdvice((SelectedFragment$5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
