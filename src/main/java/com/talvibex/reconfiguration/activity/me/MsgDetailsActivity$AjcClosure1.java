/*
 * AspectJ around closure that runs the real getArgsFromIntent body of MsgDetailsActivity, using
 * the activity, intent and join point stored in its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import android.content.Intent;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class MsgDetailsActivity$AjcClosure1 extends AroundClosure {
    public MsgDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.getArgsFromIntent_aroundBody0((MsgDetailsActivity) state[0], (Intent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
