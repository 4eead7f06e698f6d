/*
 * Lets AspectJ around advice proceed into BarrageLayer.setDanmakuLinesAuto_aroundBody64, which
 * takes no argument besides the layer and the join point.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure65
  extends AroundClosure
{
  public BarrageLayer$AjcClosure65(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    // Any Throwable raised by the body propagates out of run unchanged.
    BarrageLayer.setDanmakuLinesAuto_aroundBody64((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
