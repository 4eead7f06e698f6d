/*
 * Closure for onExchangeSuccess: run takes the activity from state[0], casts state[1] to
 * GiftCodeBean and the join point from state[2], then calls onExchangeSuccess_aroundBody8 and
 * returns null.
 */
package com.talvibex.reconfiguration.activity.gift;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GiftDetailActivity$AjcClosure9 extends AroundClosure {

    public GiftDetailActivity$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[2];
        GiftDetailActivity.onExchangeSuccess_aroundBody8((GiftDetailActivity)
                state[0],
                (GiftCodeBean)
                        state[1], thisJoinPoint);
        return null;
    }
}
