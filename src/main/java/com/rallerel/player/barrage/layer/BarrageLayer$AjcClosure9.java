/*
 * Lets AspectJ around advice proceed into BarrageLayer.initDanmakuLines_aroundBody8, using the
 * layer and join point held in the closure state.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure9
  extends AroundClosure
{
  public BarrageLayer$AjcClosure9(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // State must hold the BarrageLayer at slot 0 and the JoinPoint at slot 1, or the casts throw.
    Object[] arrayOfObject = this.state;
    BarrageLayer.initDanmakuLines_aroundBody8((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
