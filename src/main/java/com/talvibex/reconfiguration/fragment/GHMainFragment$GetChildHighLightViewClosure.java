/*
 * AspectJ around closure whose run takes the fragment and join point from its captured state array
 * and returns the view that getChildHighLightViewBody finds, which may be null.
 */
package com.talvibex.reconfiguration.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHMainFragment$GetChildHighLightViewClosure extends AroundClosure {
    public GHMainFragment$GetChildHighLightViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return GHMainFragment.getChildHighLightViewBody((GHMainFragment)state[0], (JoinPoint)state[1]);
    }
}
