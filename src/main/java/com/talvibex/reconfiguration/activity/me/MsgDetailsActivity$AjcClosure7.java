package com.talvibex.reconfiguration.activity.me;

import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class MsgDetailsActivity$AjcClosure7 extends a_2 {
    public MsgDetailsActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onContentDisplay_aroundBody6((MsgDetailsActivity) state[0], (ContentDisplayEntity) state[1], (c) state[2]);
        return null;
    }
}
