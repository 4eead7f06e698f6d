/*
 * Around closure for onOrientationChange. run unboxes the int in state slot 1 with
 * Conversions.intValue, passes it with the layer and join point to
 * onOrientationChange_aroundBody6, and returns null.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$AjcClosure7 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure7(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) throws Throwable {
        VipRecommendLayer.onOrientationChange_aroundBody6((VipRecommendLayer)this.state[0], Conversions.intValue(this.state[1]), (JoinPoint)this.state[2]);
        return null;
    }
}
