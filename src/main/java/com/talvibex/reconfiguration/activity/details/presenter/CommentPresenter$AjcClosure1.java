package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class CommentPresenter$AjcClosure1 extends a_2 {
    public CommentPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.getGameScores_aroundBody0((CommentPresenter) state[0], (String) state[1], (c) state[2]);
        return null;
    }
}
