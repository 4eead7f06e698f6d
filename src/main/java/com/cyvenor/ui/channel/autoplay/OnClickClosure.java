package com.cyvenor.ui.channel.autoplay;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of AutoPlayModuleView$19.onClick: state holds the instance, its arguments and the join point, in that order; run hands them to dispatchOnClick.
 */
class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AutoPlayModuleView$19.dispatchOnClick((AutoPlayModuleView$19) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
