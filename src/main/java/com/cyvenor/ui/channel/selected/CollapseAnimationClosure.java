package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$3$1.onAnimationUpdate: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runAnimationUpdate.
 */
class CollapseAnimationClosure extends AroundClosure {
    CollapseAnimationClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$3$1.runAnimationUpdate((SelectedFragment$3$1) state[0], (ValueAnimator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
