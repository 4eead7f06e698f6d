/*
 * Lets AspectJ around advice proceed into BarrageLayer.isLastSecond_aroundBody88, which takes an
 * int and produces a boolean.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure89
  extends AroundClosure
{
  public BarrageLayer$AjcClosure89(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // The int in slot 1 is unboxed for the call, and the boolean result is boxed again, because
    // run has to return an Object.
    return Conversions.booleanObject(BarrageLayer.isLastSecond_aroundBody88((BarrageLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]));
  }
}
