/*
 * Holds the fragment, its view, the saved-state bundle and a join point, in that order. run casts
 * them back in the same order and calls onInitializeUI_aroundBody0.
 */
package com.rallerel.player.info.pop;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$OnInitializeUIClosure extends AroundClosure {
    public SendCommentFragment$OnInitializeUIClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SendCommentFragment.onInitializeUI_aroundBody0((SendCommentFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
