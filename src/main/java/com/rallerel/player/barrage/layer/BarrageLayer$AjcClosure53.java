/*
 * Lets AspectJ around advice proceed into BarrageLayer.onSwitchClose_aroundBody52, using the layer
 * and join point held in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure53
  extends AroundClosure
{
  public BarrageLayer$AjcClosure53(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // Slot 0 of state must be a BarrageLayer and slot 1 a JoinPoint, or the casts below fail.
    Object[] arrayOfObject = this.state;
    BarrageLayer.onSwitchClose_aroundBody52((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
