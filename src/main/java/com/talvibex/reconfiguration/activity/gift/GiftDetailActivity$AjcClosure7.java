package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs initializeUI's body for the crash-handler aspect.
 */
public class GiftDetailActivity$AjcClosure7 extends a_2 {

    public GiftDetailActivity$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is {activity, joinPoint}, as packed in initializeUI.
        org.aspectj.lang.c thisJoinPoint = (c) state[1];
        GiftDetailActivity.initializeUI_aroundBody6((GiftDetailActivity)
                state[0], thisJoinPoint);
        return null;
    }
}
