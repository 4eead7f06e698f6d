package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class CommentPresenter$AjcClosure7 extends a_2 {
    public CommentPresenter$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.postComment_aroundBody6((CommentPresenter) state[0], (String) state[1], e.b(state[2]), e.a(state[3]), (String) state[4], e.c(state[5]), (String) state[6], (String) state[7], (String) state[8], (String) state[9], (c) state[10]);
        return null;
    }
}
