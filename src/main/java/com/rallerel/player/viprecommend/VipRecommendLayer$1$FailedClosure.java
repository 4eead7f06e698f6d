/*
 * Packages a failed callback's arguments so the aspect can run VipRecommendLayer$1.failedBody
 * later. The state array holds, in order, the callback object, the entity, two ints, a message
 * string, the throwable and the join point.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$1$FailedClosure extends AroundClosure {
    public VipRecommendLayer$1$FailedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Slots 2 and 3 are unboxed with Conversions.intValue. Each cast expects this exact slot
        // order, and a differently ordered array fails with ClassCastException.
        VipRecommendLayer$1.failedBody((VipRecommendLayer$1) state2[0], (VipRecommendEntity) state2[1], Conversions.intValue(state2[2]), Conversions.intValue(state2[3]), (String) state2[4], (Throwable) state2[5], (JoinPoint) state2[6]);
        return null;
    }
}
