/*
 * Lets AspectJ around advice proceed into BarrageLayer.notifyHideController_aroundBody80, using
 * the layer and join point held in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure81
  extends AroundClosure
{
  public BarrageLayer$AjcClosure81(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Slot 0 of state must be the BarrageLayer and slot 1 the JoinPoint.
    Object[] arrayOfObject = this.state;
    BarrageLayer.notifyHideController_aroundBody80((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
