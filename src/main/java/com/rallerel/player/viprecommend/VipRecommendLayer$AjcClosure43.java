/*
 * Around closure for report. run unboxes the int in state slot 1 with Conversions.intValue and
 * passes it with the layer and join point to report_aroundBody42.
 */
package com.rallerel.player.viprecommend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VipRecommendLayer$AjcClosure43 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure43(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.report_aroundBody42((VipRecommendLayer)this.state[0], Conversions.intValue(this.state[1]), (JoinPoint)this.state[2]);
        return null;
    }
}
