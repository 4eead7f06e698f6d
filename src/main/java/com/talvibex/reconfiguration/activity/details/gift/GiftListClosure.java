package com.talvibex.reconfiguration.activity.details.gift;

import org.aspectj.b.a.a_2;

/**
 * Adapts the closure call to GiftPresenter.doListGift. The state order must match the array built
 * in listGift: presenter, appId, userId, joinPoint.
 */
public class GiftListClosure extends a_2 {

    public GiftListClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GiftPresenter object = (GiftPresenter) state[0];
        String appId = (String) state[1];
        String userId = (String) state[2];
        org.aspectj.lang.c joinPoint = (org.aspectj.lang.c) state[3];
        GiftPresenter.doListGift(object, appId, userId, joinPoint);
        return null;
    }
}
