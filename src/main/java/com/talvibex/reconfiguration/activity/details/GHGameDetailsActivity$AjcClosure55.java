package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure55 extends a_2 {
    public GHGameDetailsActivity$AjcClosure55(Object[] args) {
        super(args);
    }

    /**
     * state[1] holds only the join point, since showUnFollowTips takes no arguments.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.showUnFollowTips_aroundBody54(ajc$this, (c) state[1]);
        return null;
    }
}
