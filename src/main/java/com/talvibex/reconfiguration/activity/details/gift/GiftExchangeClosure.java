/*
 * Unpacks the state array built by GiftPresenter.exchange, in the order presenter, userId, id,
 * JoinPoint, and calls GiftPresenter.doExchange with those values; the args passed to run are not
 * read and null is returned.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import org.aspectj.runtime.internal.AroundClosure;

public class GiftExchangeClosure extends AroundClosure {

    public GiftExchangeClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GiftPresenter object = (GiftPresenter) state[0];
        String userId = (String) state[1];
        String id = (String) state[2];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[3];
        GiftPresenter.doExchange(object, userId, id, joinPoint);
        return null;
    }
}
