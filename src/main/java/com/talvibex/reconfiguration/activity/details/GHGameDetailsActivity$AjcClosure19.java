package com.talvibex.reconfiguration.activity.details;

import android.content.Intent;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure19 extends a_2 {
    public GHGameDetailsActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    /**
     * state[1] and state[2] are unboxed with e.a. state[3] is the Intent, which the cast allows to
     * be null, and state[4] the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onActivityResult_aroundBody18(ajc$this, e.a(state[1]), e.a(state[2]), (Intent) state[3], (c) state[4]);
        return null;
    }
}
