/*
 * Closure that AspectJ around advice uses to proceed into BarrageLayer.negative_aroundBody30 for
 * the layer and join point it stores.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure31
  extends AroundClosure
{
  public BarrageLayer$AjcClosure31(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // The casts throw ClassCastException if state is not laid out as layer, then join point.
    Object[] arrayOfObject = this.state;
    BarrageLayer.negative_aroundBody30((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
