/*
 * Around closure for hide. run ignores its argument, passes the layer and join point from state to
 * hide_aroundBody16, and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure17 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure17(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.hide_aroundBody16((VipRecommendLayer)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
