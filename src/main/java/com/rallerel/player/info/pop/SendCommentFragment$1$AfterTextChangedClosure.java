/*
 * Adapts the text-change body to an AroundClosure: the state array holds the watcher, the edited
 * text and a join point, in that order, and run casts them back and passes them to
 * afterTextChangedBody.
 */
package com.rallerel.player.info.pop;

import android.text.Editable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$1$AfterTextChangedClosure extends AroundClosure {
    public SendCommentFragment$1$AfterTextChangedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SendCommentFragment$1.afterTextChangedBody((SendCommentFragment$1) state[0], (Editable) state[1], (JoinPoint) state[2]);
        return null;
    }
}
