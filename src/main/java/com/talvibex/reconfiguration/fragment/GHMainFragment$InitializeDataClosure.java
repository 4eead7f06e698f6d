/*
 * AspectJ around closure whose run takes the fragment and join point from its captured state array
 * and calls initializeDataBody, which builds the tabs; it returns null.
 */
package com.talvibex.reconfiguration.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHMainFragment$InitializeDataClosure extends AroundClosure {
    public GHMainFragment$InitializeDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHMainFragment.initializeDataBody((GHMainFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
