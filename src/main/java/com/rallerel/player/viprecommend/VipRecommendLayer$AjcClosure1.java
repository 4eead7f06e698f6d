/*
 * AspectJ around closure for attach. run ignores its argument, casts state slots 0 to 3 to the
 * layer, play center, frame layout and join point, calls attach_aroundBody0 and returns null.
 */
package com.rallerel.player.viprecommend;

import android.widget.FrameLayout;

import com.rallerel.player.interfaces.IPlayCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure1 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure1(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) throws Throwable {
        VipRecommendLayer.attach_aroundBody0((VipRecommendLayer)this.state[0], (IPlayCenter)this.state[1], (FrameLayout)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
