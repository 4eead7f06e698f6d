/*
 * Lets AspectJ around advice proceed into BarrageLayer.filterColorfulDanmaku_aroundBody70, passing
 * a boolean that is kept boxed in slot 1 of the state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure71
  extends AroundClosure
{
  public BarrageLayer$AjcClosure71(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Slot 1 holds a boxed boolean, which Conversions.booleanValue unwraps for the call.
    BarrageLayer.filterColorfulDanmaku_aroundBody70((BarrageLayer)arrayOfObject[0], Conversions.booleanValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
