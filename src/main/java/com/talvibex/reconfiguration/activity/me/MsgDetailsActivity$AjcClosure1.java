package com.talvibex.reconfiguration.activity.me;

import android.content.Intent;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class MsgDetailsActivity$AjcClosure1 extends a_2 {
    public MsgDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.getArgsFromIntent_aroundBody0((MsgDetailsActivity) state[0], (Intent) state[1], (c) state[2]);
        return null;
    }
}
