/*
 * Lets AspectJ around advice proceed into BarrageLayer.filterFixBottomDanmaku_aroundBody68,
 * passing a boolean that is kept boxed in slot 1 of the state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure69
  extends AroundClosure
{
  public BarrageLayer$AjcClosure69(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // The flag in slot 1 is unboxed to a boolean, and the join point is passed last.
    BarrageLayer.filterFixBottomDanmaku_aroundBody68((BarrageLayer)arrayOfObject[0], Conversions.booleanValue(arrayOfObject[1]), (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
