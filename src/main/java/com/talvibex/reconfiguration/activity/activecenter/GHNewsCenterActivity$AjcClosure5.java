package com.talvibex.reconfiguration.activity.activecenter;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * This closure runs the onRefresh body. The state holds the activity and then the join point.
 */
public class GHNewsCenterActivity$AjcClosure5 extends a_2 {
    public GHNewsCenterActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onRefresh_aroundBody4((GHNewsCenterActivity) this.state[0], (c) this.state[1]);
        return null;
    }
}
