/*
 * Carries the layout listener and its join point in the state array. run casts them back in that
 * order and calls onGlobalLayoutBody.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$13$OnGlobalLayoutClosure extends AroundClosure {
    public SendCommentFragment$13$OnGlobalLayoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SendCommentFragment$13.onGlobalLayoutBody((SendCommentFragment$13) state[0], (JoinPoint) state[1]);
        return null;
    }
}
