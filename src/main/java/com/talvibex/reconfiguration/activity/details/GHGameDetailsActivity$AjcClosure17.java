package com.talvibex.reconfiguration.activity.details;

import java.util.HashMap;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure17 extends a_2 {
    public GHGameDetailsActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    /**
     * state[1] is unboxed with e.a before the call. state[2] is the HashMap result and state[3]
     * the join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onSinaShareResult_aroundBody16(ajc$this, e.a(state[1]), (HashMap) state[2], (c) state[3]);
        return null;
    }
}
