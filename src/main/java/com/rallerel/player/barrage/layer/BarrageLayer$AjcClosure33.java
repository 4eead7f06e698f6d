/*
 * Calls BarrageLayer.positive_aroundBody32 when AspectJ around advice proceeds, reading the layer
 * and join point from the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure33
  extends AroundClosure
{
  public BarrageLayer$AjcClosure33(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    BarrageLayer.positive_aroundBody32((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    // There is no value to box, so null goes back to the advice.
    return null;
  }
}
