/*
 * AspectJ around closure whose run takes the fragment, a boxed tab index and the join point from
 * its captured state array, turns the index back into an int with Conversions.intValue and calls
 * setCurrentFragmentBody.
 */
package com.talvibex.reconfiguration.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GHMainFragment$SetCurrentFragmentClosure extends AroundClosure {
    public GHMainFragment$SetCurrentFragmentClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHMainFragment.setCurrentFragmentBody((GHMainFragment)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
