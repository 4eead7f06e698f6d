/*
 * Around closure for setPlayerConfig. run ignores its argument, casts state slots 0 to 2 to the
 * layer, ImgoPlayer and join point, calls setPlayerConfig_aroundBody40 and returns null.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.widget.ImgoPlayer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure41 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure41(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.setPlayerConfig_aroundBody40((VipRecommendLayer)this.state[0], (ImgoPlayer)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
