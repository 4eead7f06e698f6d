package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.widget.CommonViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveAdapter.handleTheme: state holds the instance, its arguments
 * and the join point, in that order; run hands them to applyThemeGuarded.
 */
class BannerCircleShowClosure extends AroundClosure {
    BannerCircleShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.applyThemeGuarded((ImmersiveAdapter) state[0], (CommonViewHolder) state[1], (JoinPoint) state[2]);
        return null;
    }
}
