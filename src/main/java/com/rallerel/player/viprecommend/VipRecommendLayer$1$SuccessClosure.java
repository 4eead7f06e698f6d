/*
 * Closure whose run forwards the captured callback, VipRecommendEntity and join point to
 * VipRecommendLayer$1.successBody.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$1$SuccessClosure extends AroundClosure {
    public VipRecommendLayer$1$SuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] state2 = this.state;
        VipRecommendLayer$1.successBody((VipRecommendLayer$1) state2[0], (VipRecommendEntity) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
