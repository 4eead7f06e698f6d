/*
 * Closure for onExchangeFailure: run unboxes the int code from state[1] with Conversions.intValue,
 * casts the message in state[2], takes the activity from state[0] and the join point from
 * state[3], then calls onExchangeFailure_aroundBody10.
 */
package com.talvibex.reconfiguration.activity.gift;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure11 extends AroundClosure {

    public GiftDetailActivity$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[3];
        GiftDetailActivity.onExchangeFailure_aroundBody10((
                GiftDetailActivity) state[0],
                Conversions.intValue(state[1]),
                (String)
                        state[2],
                thisJoinPoint);
        return null;
    }
}
