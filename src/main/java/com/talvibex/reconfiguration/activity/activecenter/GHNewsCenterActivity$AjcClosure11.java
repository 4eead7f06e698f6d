package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * This closure runs the onListFailure body. The code in state[1] is boxed and is unboxed here
 * before the call.
 */
public class GHNewsCenterActivity$AjcClosure11 extends a_2 {
    public GHNewsCenterActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onListFailure_aroundBody10((GHNewsCenterActivity) this.state[0], e.a(this.state[1]), (String) this.state[2], (c) this.state[3]);
        return null;
    }
}
