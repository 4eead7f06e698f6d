/*
 * Around closure for requestVipRecommend. run ignores its argument, passes the layer and join
 * point from state to requestVipRecommend_aroundBody18, and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure19 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure19(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.requestVipRecommend_aroundBody18((VipRecommendLayer)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
