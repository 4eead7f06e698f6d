package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of SelectedFragment$2.onPageSelected: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runPageSelected.
 */
class PageSelectedClosure extends AroundClosure {
    PageSelectedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$2.runPageSelected((SelectedFragment$2) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
