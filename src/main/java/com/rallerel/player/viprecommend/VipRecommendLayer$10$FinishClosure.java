/*
 * Closure that runs VipRecommendLayer$10.onFinishBody with the timer and the join point captured
 * in slots 0 and 1, then returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$10$FinishClosure extends AroundClosure {
    public VipRecommendLayer$10$FinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Uses the array given to the constructor, not the run argument.
        Object[] state2 = this.state;
        VipRecommendLayer$10.onFinishBody((VipRecommendLayer$10) state2[0], (JoinPoint) state2[1]);
        return null;
    }
}
