/*
 * Lets AspectJ around advice proceed into BarrageLayer.setDanmakuLines_aroundBody62, passing the
 * int argument stored boxed in state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure63
  extends AroundClosure
{
  public BarrageLayer$AjcClosure63(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    // Slot 1 is unboxed to an int, and slot 2 supplies the JoinPoint that the body takes as its
    // last parameter.
    BarrageLayer.setDanmakuLines_aroundBody62((BarrageLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
