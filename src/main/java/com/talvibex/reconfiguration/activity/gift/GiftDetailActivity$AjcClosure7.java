/*
 * Closure for initializeUI: run passes the activity from state[0] and the join point from state[1]
 * to initializeUI_aroundBody6, ignoring its own args and returning null.
 */
package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure7 extends AroundClosure {

    public GiftDetailActivity$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[1];
        GiftDetailActivity.initializeUI_aroundBody6((GiftDetailActivity)
                state[0], thisJoinPoint);
        return null;
    }
}
