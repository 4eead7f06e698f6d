/*
 * Runs the initializeData body for the try-catch aspect, casting state[0] to the fragment and
 * state[1] to the join point, then returns null.
 */
package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure3 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure3(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.initializeData_aroundBody2((GHGameDetailsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
