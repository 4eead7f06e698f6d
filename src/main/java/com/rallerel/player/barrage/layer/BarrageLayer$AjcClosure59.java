/*
 * Lets AspectJ around advice proceed into BarrageLayer.setScrollSpeedFactorByUser_aroundBody58,
 * passing an int that sits boxed in slot 1 of the state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure59
  extends AroundClosure
{
  public BarrageLayer$AjcClosure59(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Conversions.intValue turns the boxed slot back into the int that the body expects.
    BarrageLayer.setScrollSpeedFactorByUser_aroundBody58((BarrageLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
