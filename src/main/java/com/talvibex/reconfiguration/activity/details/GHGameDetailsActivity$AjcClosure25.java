package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure25 extends a_2 {
    public GHGameDetailsActivity$AjcClosure25(Object[] args) {
        super(args);
    }

    /**
     * state[1] is the score String and state[2] the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.setScore_aroundBody24(ajc$this, (String) state[1], (c) state[2]);
        return null;
    }
}
