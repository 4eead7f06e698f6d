package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure39 extends a_2 {
    public GHGameDetailsActivity$AjcClosure39(Object[] args) {
        super(args);
    }

    /**
     * This is the only closure here that returns the woven method's result instead of null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        return GHGameDetailsActivity.createCommentTap_aroundBody38(ajc$this, (GameDetailInfoBean) state[1], (c) state[2]);
    }
}
