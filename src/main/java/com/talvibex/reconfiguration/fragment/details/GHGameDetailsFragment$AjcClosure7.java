package com.talvibex.reconfiguration.fragment.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsFragment$AjcClosure7 extends a_2 {
    public GHGameDetailsFragment$AjcClosure7(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        // Unpacks fragment, bean and join point in the order updateUI packed them; the bean may be
        // null.
        Object[] state = this.state;
        GHGameDetailsFragment.updateUI_aroundBody6((GHGameDetailsFragment) state[0], (GameDetailInfoBean) state[1], (c) state[2]);
        return null;
    }
}
