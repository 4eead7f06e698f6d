/*
 * Lets AspectJ around advice proceed into BarrageLayer.onSwitchOpen_aroundBody50, using the layer
 * and join point taken from the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure51
  extends AroundClosure
{
  public BarrageLayer$AjcClosure51(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    BarrageLayer.onSwitchOpen_aroundBody50((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    // Returns null because the called body gives back no value.
    return null;
  }
}
