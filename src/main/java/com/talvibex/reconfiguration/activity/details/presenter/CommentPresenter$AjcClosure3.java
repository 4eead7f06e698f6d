package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class CommentPresenter$AjcClosure3 extends a_2 {
    public CommentPresenter$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.requestCommentList_aroundBody2((CommentPresenter) state[0], (String) state[1], (String) state[2], e.h(state[3]), (c) state[4]);
        return null;
    }
}
