package com.cyvenor.ui.channel.selected;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$9.onClick: state holds the instance, its arguments and the join point, in that order; run hands them to clickAdvice.
 */
class ViewClickClosure extends AroundClosure {
    ViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$9.clickAdvice((SelectedFragment$9) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
