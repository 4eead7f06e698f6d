/*
 * Lets AspectJ around advice proceed into BarrageLayer.notifySwitchInitState_aroundBody76, using
 * the layer and join point held in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure77
  extends AroundClosure
{
  public BarrageLayer$AjcClosure77(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // The run argument goes unused, because state supplies both values the body needs.
    Object[] arrayOfObject = this.state;
    BarrageLayer.notifySwitchInitState_aroundBody76((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
