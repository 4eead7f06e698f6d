/*
 * Lets AspectJ around advice proceed into BarrageLayer.setScrollSpeedFactorByVideo_aroundBody60,
 * passing a float kept boxed in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure61
  extends AroundClosure
{
  public BarrageLayer$AjcClosure61(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    // Unlike setScrollSpeedFactorByUser, this argument is a float, so Conversions.floatValue
    // unboxes it rather than intValue.
    BarrageLayer.setScrollSpeedFactorByVideo_aroundBody60((BarrageLayer)arrayOfObject[0], Conversions.floatValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
