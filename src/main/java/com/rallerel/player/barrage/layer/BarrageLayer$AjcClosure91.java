/*
 * Lets AspectJ around advice proceed into BarrageLayer.readBarrage_aroundBody90 and returns its
 * boolean result to the advice.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure91
  extends AroundClosure
{
  public BarrageLayer$AjcClosure91(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    // Conversions.booleanObject boxes the result, because run has to return an Object. Any
    // Throwable from the body passes through.
    return Conversions.booleanObject(BarrageLayer.readBarrage_aroundBody90((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]));
  }
}
