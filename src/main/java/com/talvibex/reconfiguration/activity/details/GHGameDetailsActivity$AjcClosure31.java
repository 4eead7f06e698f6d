package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure31 extends a_2 {
    public GHGameDetailsActivity$AjcClosure31(Object[] args) {
        super(args);
    }

    /**
     * state[2] is unboxed with e.h, unlike the e.a used in other closures. state[3] is the join
     * point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.matchContent_aroundBody30(ajc$this, (GameDetailInfoBean) state[1], e.h(state[2]), (c) state[3]);
        return null;
    }
}
