/*
 * Lets the try-catch aspect run the getGameScores body later: the state array holds the presenter,
 * game id and join point, and run reads them back in that order.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CommentPresenter$AjcClosure1 extends AroundClosure {
    public CommentPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentPresenter.getGameScores_aroundBody0((CommentPresenter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
