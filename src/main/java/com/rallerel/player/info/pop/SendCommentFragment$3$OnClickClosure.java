/*
 * Holds the click listener, the clicked view and a join point, in that order. run casts them back
 * and calls onClickBody.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$3$OnClickClosure extends AroundClosure {
    public SendCommentFragment$3$OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SendCommentFragment$3.onClickBody((SendCommentFragment$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
