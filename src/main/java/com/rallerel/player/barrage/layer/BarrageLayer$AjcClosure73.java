/*
 * Lets AspectJ around advice proceed into BarrageLayer.computeLines_aroundBody72, passing an int
 * that is stored boxed in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure73
  extends AroundClosure
{
  public BarrageLayer$AjcClosure73(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Slot 1 is unboxed to the int the body takes, and run then returns null.
    BarrageLayer.computeLines_aroundBody72((BarrageLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
