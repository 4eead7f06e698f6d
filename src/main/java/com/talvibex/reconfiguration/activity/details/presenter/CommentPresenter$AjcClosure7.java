/*
 * Holds the eleven values of a postComment call, presenter first and join point last, so the
 * try-catch aspect can invoke the body; run unboxes the long, int and float at indexes 2, 3 and 5
 * before calling it.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CommentPresenter$AjcClosure7 extends AroundClosure {
    public CommentPresenter$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.postComment_aroundBody6((CommentPresenter) state[0], (String) state[1], Conversions.longValue(state[2]), Conversions.intValue(state[3]), (String) state[4], Conversions.floatValue(state[5]), (String) state[6], (String) state[7], (String) state[8], (String) state[9], (JoinPoint) state[10]);
        return null;
    }
}
