/*
 * Lets AspectJ around advice proceed into BarrageLayer.initSettings_aroundBody2, using the layer
 * and join point kept in the inherited state array.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure3
  extends AroundClosure
{
  public BarrageLayer$AjcClosure3(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // Only this.state is read here, so the argument array handed to run has no effect.
    Object[] arrayOfObject = this.state;
    BarrageLayer.initSettings_aroundBody2((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
