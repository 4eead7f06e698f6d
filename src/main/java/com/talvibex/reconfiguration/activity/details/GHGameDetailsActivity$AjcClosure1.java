package com.talvibex.reconfiguration.activity.details;

import android.os.Bundle;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure1 extends a_2 {
    public GHGameDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * state[0] is the activity, state[1] the saved Bundle and state[2] the join point, which must
     * be in this order.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onCreate_aroundBody0(ajc$this, (Bundle) state[1], (c) state[2]);
        return null;
    }
}
