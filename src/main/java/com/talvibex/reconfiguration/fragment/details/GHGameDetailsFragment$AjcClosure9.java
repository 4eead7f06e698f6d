package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs updateRecycler's body with the fragment and join point packed by updateRecycler.
 */
public class GHGameDetailsFragment$AjcClosure9 extends a_2 {
    public GHGameDetailsFragment$AjcClosure9(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.updateRecycler_aroundBody8((GHGameDetailsFragment) state[0], (c) state[1]);
        return null;
    }
}
