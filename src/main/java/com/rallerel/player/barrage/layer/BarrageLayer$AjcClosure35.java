/*
 * Lets AspectJ around advice proceed into BarrageLayer.clickDanmaku_aroundBody34, which takes a
 * MgtvDanmakusEntity.ItemInfo between the layer and the join point.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure35
  extends AroundClosure
{
  public BarrageLayer$AjcClosure35(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // Here state has three slots: the layer, then the ItemInfo, then the JoinPoint, in the same
    // order as the call's arguments.
    Object[] arrayOfObject = this.state;
    BarrageLayer.clickDanmaku_aroundBody34((BarrageLayer)arrayOfObject[0], (MgtvDanmakusEntity.ItemInfo)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
