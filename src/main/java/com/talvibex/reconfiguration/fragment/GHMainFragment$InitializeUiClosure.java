/*
 * AspectJ around closure whose run takes the fragment and join point from its captured state array
 * and calls initializeUiBody to look up the views; it returns null.
 */
package com.talvibex.reconfiguration.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHMainFragment$InitializeUiClosure extends AroundClosure {
    public GHMainFragment$InitializeUiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHMainFragment.initializeUiBody((GHMainFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
