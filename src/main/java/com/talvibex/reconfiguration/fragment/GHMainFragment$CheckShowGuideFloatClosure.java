/*
 * AspectJ around closure whose run takes the fragment and join point from its captured state array
 * and calls checkShowGuideFloatBody, returning null since that body is void.
 */
package com.talvibex.reconfiguration.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHMainFragment$CheckShowGuideFloatClosure extends AroundClosure {
    public GHMainFragment$CheckShowGuideFloatClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHMainFragment.checkShowGuideFloatBody((GHMainFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
