package com.talvibex.reconfiguration.fragment.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsFragment$AjcClosure5 extends a_2 {
    public GHGameDetailsFragment$AjcClosure5(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        // Returns the plain text so tripText can pass it back to updateUI.
        Object[] state = this.state;
        return GHGameDetailsFragment.tripText_aroundBody4((GHGameDetailsFragment) state[0], (String) state[1], (c) state[2]);
    }
}
