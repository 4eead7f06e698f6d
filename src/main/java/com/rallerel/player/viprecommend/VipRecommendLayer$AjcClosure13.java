/*
 * Around closure for isPortrait. run passes the layer and join point from state to
 * isPortrait_aroundBody12 and boxes the boolean result through Conversions, since run must return
 * an Object.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$AjcClosure13 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure13(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        return Conversions.booleanObject(VipRecommendLayer.isPortrait_aroundBody12((VipRecommendLayer)this.state[0], (JoinPoint)this.state[1]));
    }
}
