/*
 * Holds the fragment and a join point. run calls showExpressionFragment_aroundBody10 with them and
 * returns null; unlike the other closures here, it declares no checked exception.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$ShowExpressionFragmentClosure extends AroundClosure {
    public SendCommentFragment$ShowExpressionFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SendCommentFragment.showExpressionFragment_aroundBody10((SendCommentFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
