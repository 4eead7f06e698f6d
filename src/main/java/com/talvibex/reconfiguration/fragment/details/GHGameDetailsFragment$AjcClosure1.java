/*
 * Runs the body of GHGameDetailsFragment.initializeUI for the try-catch aspect: run reads the
 * fragment and join point back out of the state array the wrapper packed.
 */
package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure1 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure1(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.initializeUI_aroundBody0((GHGameDetailsFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
