package com.talvibex.reconfiguration.activity.me;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class MsgDetailsActivity$AjcClosure3 extends a_2 {
    public MsgDetailsActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onDestroy_aroundBody2((MsgDetailsActivity) state[0], (c) state[1]);
        return null;
    }
}
