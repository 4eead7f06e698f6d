/*
 * Carries the arguments of requestCommentList to the try-catch aspect; run turns the Boolean
 * stored at index 3 back into a primitive and calls the comment-list body, returning null because
 * that body is void.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CommentPresenter$AjcClosure3 extends AroundClosure {
    public CommentPresenter$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.requestCommentList_aroundBody2((CommentPresenter) state[0], (String) state[1], (String) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
