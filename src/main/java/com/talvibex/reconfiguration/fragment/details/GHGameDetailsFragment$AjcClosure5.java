/*
 * Unlike the other closures for this fragment, run returns a value: the String that
 * tripText_aroundBody4 builds from the fragment and intro text stored in state.
 */
package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure5 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure5(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return GHGameDetailsFragment.tripText_aroundBody4((GHGameDetailsFragment) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
