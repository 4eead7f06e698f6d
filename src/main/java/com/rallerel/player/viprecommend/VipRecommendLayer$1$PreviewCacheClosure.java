/*
 * Wraps a call to VipRecommendLayer$1.previewCacheBody so the aspect can choose when to run it.
 * The captured array holds the callback, a VipRecommendEntity and the join point.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$1$PreviewCacheClosure extends AroundClosure {
    public VipRecommendLayer$1$PreviewCacheClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // The body is void, so the closure always returns null to the aspect.
        VipRecommendLayer$1.previewCacheBody((VipRecommendLayer$1) state2[0], (VipRecommendEntity) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
