/*
 * Lets AspectJ around advice proceed into BarrageLayer.onPostBarrage_aroundBody54, using the layer
 * and join point held in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure55
  extends AroundClosure
{
  public BarrageLayer$AjcClosure55(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    // Any Throwable raised by the body passes straight out of run to the advice.
    BarrageLayer.onPostBarrage_aroundBody54((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
