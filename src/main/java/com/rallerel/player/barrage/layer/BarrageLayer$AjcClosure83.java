/*
 * Lets AspectJ around advice proceed into BarrageLayer.notifyPlayVideo_aroundBody82, using the
 * layer and join point held in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure83
  extends AroundClosure
{
  public BarrageLayer$AjcClosure83(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    BarrageLayer.notifyPlayVideo_aroundBody82((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    // Returns null because the called body gives back no value.
    return null;
  }
}
