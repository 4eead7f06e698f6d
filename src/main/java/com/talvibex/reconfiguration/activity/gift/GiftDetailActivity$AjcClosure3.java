/*
 * Closure for the gift detail's onDestroy: run passes the activity from state[0] and the join
 * point from state[1] to onDestroy_aroundBody2 and always returns null.
 */
package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure3 extends AroundClosure {

    public GiftDetailActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[1];
        GiftDetailActivity.onDestroy_aroundBody2((GiftDetailActivity)
                state[0], thisJoinPoint);
        return null;
    }
}
