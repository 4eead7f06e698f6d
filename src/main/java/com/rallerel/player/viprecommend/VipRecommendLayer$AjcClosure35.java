/*
 * Around closure for setPlayerListener. run ignores its argument and casts state slots 0 to 3 to
 * the layer, ImgoPlayer, recommend entity and join point. It then calls
 * setPlayerListener_aroundBody34 and returns null.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;
import com.rallerel.player.widget.ImgoPlayer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure35 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure35(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        VipRecommendLayer.setPlayerListener_aroundBody34((VipRecommendLayer)this.state[0], (ImgoPlayer)this.state[1], (VipRecommendEntity)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
