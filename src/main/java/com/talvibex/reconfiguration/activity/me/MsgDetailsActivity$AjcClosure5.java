package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class MsgDetailsActivity$AjcClosure5 extends a_2 {
    public MsgDetailsActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onCreate_aroundBody4((MsgDetailsActivity) state[0], (Bundle) state[1], (c) state[2]);
        return null;
    }
}
