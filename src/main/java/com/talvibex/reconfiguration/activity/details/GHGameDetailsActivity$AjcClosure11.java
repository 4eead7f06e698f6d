package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure11 extends a_2 {
    public GHGameDetailsActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    /**
     * state[1] is the String passed to onShareSuccess and state[2] the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onShareSuccess_aroundBody10(ajc$this, (String) state[1], (c) state[2]);
        return null;
    }
}
