package com.cyvenor.ui.channel.utils;

import android.content.res.ColorStateList;
import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of DrawableHelper.tintBackground: state holds the arguments and the join
 * point, in that order; run hands them to tintViewBackgroundAspect.
 */
class HideFloatClosure extends AroundClosure {
    HideFloatClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DrawableHelper.tintViewBackgroundAspect((View) state[0], (ColorStateList) state[1], (JoinPoint) state[2]);
        return null;
    }
}
