/*
 * Lets AspectJ around advice proceed into BarrageLayer.onVerticalVideoHalfscreen_aroundBody26,
 * using the layer and join point that the constructor placed in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure27
  extends AroundClosure
{
  public BarrageLayer$AjcClosure27(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // The array passed to run is ignored: slot 0 of state must be the BarrageLayer and slot 1 the
    // JoinPoint.
    Object[] arrayOfObject = this.state;
    BarrageLayer.onVerticalVideoHalfscreen_aroundBody26((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
