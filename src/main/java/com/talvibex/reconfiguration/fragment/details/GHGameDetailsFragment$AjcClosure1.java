package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs initializeUI's body with the fragment and join point packed by initializeUI.
 */
public class GHGameDetailsFragment$AjcClosure1 extends a_2 {
    public GHGameDetailsFragment$AjcClosure1(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.initializeUI_aroundBody0((GHGameDetailsFragment) state[0], (c) state[1]);
        return null;
    }
}
