/*
 * Lets AspectJ around advice proceed into BarrageLayer.configDanmaku_aroundBody38, using the layer
 * and join point saved in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure39
  extends AroundClosure
{
  public BarrageLayer$AjcClosure39(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // run reads only this.state, so the order set at construction, layer then join point, has to
    // hold.
    Object[] arrayOfObject = this.state;
    BarrageLayer.configDanmaku_aroundBody38((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
