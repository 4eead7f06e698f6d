package com.cyvenor.ui.channel.common.render;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SvideofeedRender$1.onClick: state holds the instance, its arguments
 * and the join point, in that order; run hands them to wrapOnClick.
 */
class OnClickClosure extends AroundClosure {
    OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SvideofeedRender$1.wrapOnClick((SvideofeedRender$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
