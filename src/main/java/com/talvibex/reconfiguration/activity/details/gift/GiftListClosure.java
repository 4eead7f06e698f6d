/*
 * Unpacks the state array built by GiftPresenter.listGift, in the order presenter, appId, userId,
 * JoinPoint, and calls GiftPresenter.doListGift; the run arguments are unused and the result is
 * null.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import org.aspectj.runtime.internal.AroundClosure;

public class GiftListClosure extends AroundClosure {

    public GiftListClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GiftPresenter object = (GiftPresenter) state[0];
        String appId = (String) state[1];
        String userId = (String) state[2];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[3];
        GiftPresenter.doListGift(object, appId, userId, joinPoint);
        return null;
    }
}
