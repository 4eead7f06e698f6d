/*
 * Lets AspectJ around advice proceed into BarrageLayer.getHalfLines_aroundBody74 and returns its
 * int result to the advice.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure75
  extends AroundClosure
{
  public BarrageLayer$AjcClosure75(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Conversions.intObject boxes the int result, because run has to return an Object.
    return Conversions.intObject(BarrageLayer.getHalfLines_aroundBody74((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]));
  }
}
