package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class CommentPresenter$AjcClosure5 extends a_2 {
    public CommentPresenter$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.like_aroundBody4((CommentPresenter) state[0], (String) state[1], e.h(state[2]), e.a(state[3]), (String) state[4], (String) state[5], (String) state[6], (c) state[7]);
        return null;
    }
}
