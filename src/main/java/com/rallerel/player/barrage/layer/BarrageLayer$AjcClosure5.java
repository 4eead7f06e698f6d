/*
 * Lets AspectJ around advice proceed into BarrageLayer.initDanmakuViewAlpha_aroundBody4, using the
 * layer and join point held in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure5
  extends AroundClosure
{
  public BarrageLayer$AjcClosure5(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // The array given to run goes unused; only the state supplied to the constructor counts.
    Object[] arrayOfObject = this.state;
    BarrageLayer.initDanmakuViewAlpha_aroundBody4((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
