/*
 * Runs updateRecycler_aroundBody8 for the try-catch aspect, with the fragment at state[0] and the
 * join point at state[1], then returns null.
 */
package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure9 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure9(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.updateRecycler_aroundBody8((GHGameDetailsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
