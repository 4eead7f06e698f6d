package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$13.onAnimationUpdate: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runAnimationUpdate.
 */
class FrameAnimationClosure extends AroundClosure {
    FrameAnimationClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$13.runAnimationUpdate((SelectedFragment$13) state[0], (ValueAnimator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
