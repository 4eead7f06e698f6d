/*
 * Lets AspectJ around advice proceed into BarrageLayer.setDanmakuViewAlpha_aroundBody56, passing
 * an int argument that is stored boxed in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure57
  extends AroundClosure
{
  public BarrageLayer$AjcClosure57(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Conversions.intValue unboxes slot 1, because the state array keeps primitive arguments as
    // objects.
    BarrageLayer.setDanmakuViewAlpha_aroundBody56((BarrageLayer)arrayOfObject[0], Conversions.intValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
