/*
 * Closure that passes the captured image listener and join point to
 * VipRecommendLayer$3.onErrorBody and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$3$ErrorClosure extends AroundClosure {
    public VipRecommendLayer$3$ErrorClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Slot 0 must be the listener and slot 1 the join point.
        VipRecommendLayer$3.onErrorBody((VipRecommendLayer$3) state2[0], (JoinPoint) state2[1]);
        return null;
    }
}
