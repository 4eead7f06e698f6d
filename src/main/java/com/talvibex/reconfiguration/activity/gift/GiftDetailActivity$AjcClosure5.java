/*
 * Closure for getArgsFromIntent: run casts state[0] to the activity and state[1] to the Intent,
 * which may be null, takes the join point from state[2] and calls getArgsFromIntent_aroundBody4.
 */
package com.talvibex.reconfiguration.activity.gift;

import android.content.Intent;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure5 extends AroundClosure {

    public GiftDetailActivity$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[2];
        GiftDetailActivity.getArgsFromIntent_aroundBody4((GiftDetailActivity)
                state[0], (Intent)
                state[1],
                thisJoinPoint);
        return null;
    }
}
