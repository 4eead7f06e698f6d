package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs initializeData's body with the fragment and join point packed by initializeData.
 */
public class GHGameDetailsFragment$AjcClosure3 extends a_2 {
    public GHGameDetailsFragment$AjcClosure3(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.initializeData_aroundBody2((GHGameDetailsFragment) state[0], (c) state[1]);
        return null;
    }
}
