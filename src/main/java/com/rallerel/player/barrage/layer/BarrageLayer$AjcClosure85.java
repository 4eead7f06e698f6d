/*
 * Lets AspectJ around advice proceed into BarrageLayer.notifyPauseVideo_aroundBody84, using the
 * layer and join point held in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure85
  extends AroundClosure
{
  public BarrageLayer$AjcClosure85(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Only this.state is read, so the array passed to run has no effect.
    Object[] arrayOfObject = this.state;
    BarrageLayer.notifyPauseVideo_aroundBody84((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
