package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs onDestroy's body for the crash-handler aspect.
 */
public class GiftDetailActivity$AjcClosure3 extends a_2 {

    public GiftDetailActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is {activity, joinPoint}, as packed in onDestroy.
        org.aspectj.lang.c thisJoinPoint = (c) state[1];
        GiftDetailActivity.onDestroy_aroundBody2((GiftDetailActivity)
                state[0], thisJoinPoint);
        return null;
    }
}
