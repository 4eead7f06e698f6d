/*
 * Lets AspectJ around advice proceed into BarrageLayer.filterFixTopDanmaku_aroundBody66, passing a
 * boolean that is kept boxed in slot 1 of the state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure67
  extends AroundClosure
{
  public BarrageLayer$AjcClosure67(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Conversions.booleanValue unboxes the flag before the call, and the join point from slot 2
    // follows it.
    BarrageLayer.filterFixTopDanmaku_aroundBody66((BarrageLayer)arrayOfObject[0], Conversions.booleanValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
