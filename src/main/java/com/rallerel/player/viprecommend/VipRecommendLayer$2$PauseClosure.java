/*
 * Closure that forwards the captured lifecycle listener and join point to
 * VipRecommendLayer$2.onPauseBody and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$2$PauseClosure extends AroundClosure {
    public VipRecommendLayer$2$PauseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Slot 0 must be the listener and slot 1 the join point.
        VipRecommendLayer$2.onPauseBody((VipRecommendLayer$2) state2[0], (JoinPoint) state2[1]);
        return null;
    }
}
