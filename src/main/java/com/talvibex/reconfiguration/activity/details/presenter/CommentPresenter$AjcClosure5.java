/*
 * Packs the eight values of a like call for the try-catch aspect; run casts the strings back,
 * unboxes the Boolean at index 2 and the Integer at index 3, and calls the like body, returning
 * null.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CommentPresenter$AjcClosure5 extends AroundClosure {
    public CommentPresenter$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.like_aroundBody4((CommentPresenter) state[0], (String) state[1], Conversions.booleanValue(state[2]), Conversions.intValue(state[3]), (String) state[4], (String) state[5], (String) state[6], (JoinPoint) state[7]);
        return null;
    }
}
