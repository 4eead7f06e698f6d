package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure5 extends a_2 {
    public GHGameDetailsActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * state[1] holds only the join point, since onPause takes no arguments.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onPause_aroundBody4(ajc$this, (c) state[1]);
        return null;
    }
}
