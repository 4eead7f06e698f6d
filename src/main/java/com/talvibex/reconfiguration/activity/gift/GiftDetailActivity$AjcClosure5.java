package com.talvibex.reconfiguration.activity.gift;

import android.content.Intent;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs getArgsFromIntent's body for the crash-handler aspect.
 */
public class GiftDetailActivity$AjcClosure5 extends a_2 {

    public GiftDetailActivity$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is {activity, intent, joinPoint}; the intent may be null.
        org.aspectj.lang.c thisJoinPoint = (c) state[2];
        GiftDetailActivity.getArgsFromIntent_aroundBody4((GiftDetailActivity)
                state[0], (Intent)
                state[1],
                thisJoinPoint);
        return null;
    }
}
