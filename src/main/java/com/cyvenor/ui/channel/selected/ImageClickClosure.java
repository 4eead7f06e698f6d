package com.cyvenor.ui.channel.selected;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of SelectedFragment$5.onImageClick: state holds the instance, its arguments and the join point, in that order; run hands them to imageClickAdvice.
 */
class ImageClickClosure extends AroundClosure {
    ImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SelectedFragment$5.imageClickAdvice((SelectedFragment$5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
