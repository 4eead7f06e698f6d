/*
 * Around closure for newCountDownTimer. Slot 1 of state holds a boxed int that
 * Conversions.intValue unboxes, and slot 2 holds a String. Both go with the layer and join point
 * to newCountDownTimer_aroundBody36.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$AjcClosure37 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure37(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) throws Throwable {
        VipRecommendLayer.newCountDownTimer_aroundBody36((VipRecommendLayer)this.state[0], Conversions.intValue(this.state[1]), (String)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
