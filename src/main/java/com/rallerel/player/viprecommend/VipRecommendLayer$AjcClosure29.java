/*
 * Around closure for skipToNextProcess. run ignores its argument, passes the layer and join point
 * from state to skipToNextProcess_aroundBody28, and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure29 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure29(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) throws Throwable {
        VipRecommendLayer.skipToNextProcess_aroundBody28((VipRecommendLayer)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
