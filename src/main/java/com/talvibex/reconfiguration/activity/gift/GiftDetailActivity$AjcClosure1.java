/*
 * Closure for the gift detail's onCreate: run takes the activity from state[0], the saved-state
 * Bundle from state[1] and the join point from state[2], calls onCreate_aroundBody0 and returns
 * null.
 */
package com.talvibex.reconfiguration.activity.gift;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure1 extends AroundClosure {

    public GiftDetailActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[2];
        GiftDetailActivity.onCreate_aroundBody0((GiftDetailActivity)
                state[0], (Bundle)
                state[1],
                thisJoinPoint);
        return null;
    }
}
