package com.talvibex.reconfiguration.activity.activecenter;

import java.util.List;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * This closure runs the onListSuccess body. The state holds the activity, the news list and the
 * join point.
 */
public class GHNewsCenterActivity$AjcClosure9 extends a_2 {
    public GHNewsCenterActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GHNewsCenterActivity.onListSuccess_aroundBody8((GHNewsCenterActivity) this.state[0], (List) this.state[1], (c) this.state[2]);
        return null;
    }
}
