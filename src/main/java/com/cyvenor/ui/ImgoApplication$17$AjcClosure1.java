package com.cyvenor.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for ImgoApplication$17.onSuccess. state holds the listener, the topic, the
 * message and the join point.
 */
public class ImgoApplication$17$AjcClosure1 extends AroundClosure {
    public ImgoApplication$17$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImgoApplication$17.onSuccessAroundBody((ImgoApplication$17) state[0], (String) state[1], state[2], (JoinPoint) state[3]);
        return null;
    }
}
