package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure43 extends a_2 {
    public GHGameDetailsActivity$AjcClosure43(Object[] args) {
        super(args);
    }

    /**
     * state[1] holds only the join point, since back takes no arguments.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.back_aroundBody42(ajc$this, (c) state[1]);
        return null;
    }
}
