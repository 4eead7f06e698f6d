package com.talvibex.reconfiguration.activity.details.gift;

import org.aspectj.b.a.a_2;

/**
 * Adapts the closure call to GiftPresenter.doExchange. The state order must match exchange:
 * presenter, userId, giftbag id, joinPoint.
 */
public class GiftExchangeClosure extends a_2 {

    public GiftExchangeClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GiftPresenter object = (GiftPresenter) state[0];
        String userId = (String) state[1];
        String id = (String) state[2];
        org.aspectj.lang.c joinPoint = (org.aspectj.lang.c) state[3];
        GiftPresenter.doExchange(object, userId, id, joinPoint);
        return null;
    }
}
