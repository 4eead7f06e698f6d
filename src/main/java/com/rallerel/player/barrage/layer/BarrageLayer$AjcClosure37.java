/*
 * Lets AspectJ around advice proceed into BarrageLayer.isDanmakuViewPrepared_aroundBody36 and
 * hands its boolean result back to the advice.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure37
  extends AroundClosure
{
  public BarrageLayer$AjcClosure37(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Conversions.booleanObject boxes the primitive result, because run has to return an Object.
    return Conversions.booleanObject(BarrageLayer.isDanmakuViewPrepared_aroundBody36((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]));
  }
}
