/*
 * Closure that passes the captured listener, an int unboxed from slot 1 and the join point to
 * VipRecommendLayer$9.onStartBufferBody, then returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$9$StartBufferClosure extends AroundClosure {
    public VipRecommendLayer$9$StartBufferClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // The slot order must match the casts: listener, int, then join point.
        VipRecommendLayer$9.onStartBufferBody((VipRecommendLayer$9) state2[0], Conversions.intValue(state2[1]), (JoinPoint) state2[2]);
        return null;
    }
}
