/*
 * Closure carrying one countdown tick: the timer, the remaining milliseconds boxed as a Long, and
 * the join point, passed on to VipRecommendLayer$10.onTickBody.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$10$TickClosure extends AroundClosure {
    public VipRecommendLayer$10$TickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Conversions.longValue unboxes slot 1 back to the primitive millisUntilFinished.
        VipRecommendLayer$10.onTickBody((VipRecommendLayer$10) state2[0], Conversions.longValue(state2[1]), (JoinPoint) state2[2]);
        return null;
    }
}
