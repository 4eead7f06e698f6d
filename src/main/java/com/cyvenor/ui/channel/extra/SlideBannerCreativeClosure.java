package com.cyvenor.ui.channel.extra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ExtraProcessHelper.getADSdkSlideBannerCreative: state holds the
 * instance, its arguments and the join point, in that order; run hands them to
 * invokeGetADSdkSlideBannerCreative.
 */
class SlideBannerCreativeClosure extends AroundClosure {
    SlideBannerCreativeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return ExtraProcessHelper.invokeGetADSdkSlideBannerCreative((ExtraProcessHelper) state[0], (JoinPoint) state[1]);
    }
}
