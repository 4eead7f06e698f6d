package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure23 extends a_2 {
    public GHGameDetailsActivity$AjcClosure23(Object[] args) {
        super(args);
    }

    /**
     * state[1] is the String tag and state[2] the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.setTag_aroundBody22(ajc$this, (String) state[1], (c) state[2]);
        return null;
    }
}
