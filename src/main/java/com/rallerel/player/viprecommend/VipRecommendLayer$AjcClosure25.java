/*
 * Around closure for showImageView. run ignores its argument, casts state slots 0 to 2 to the
 * layer, recommend entity and join point, calls showImageView_aroundBody24 and returns null.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure25 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure25(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.showImageView_aroundBody24((VipRecommendLayer)this.state[0], (VipRecommendEntity)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
