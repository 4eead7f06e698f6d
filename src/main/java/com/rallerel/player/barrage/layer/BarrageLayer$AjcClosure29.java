/*
 * Lets AspectJ around advice proceed into BarrageLayer.onVerticalVideoFullscreen_aroundBody28,
 * passing the layer and join point saved when the closure was built.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure29
  extends AroundClosure
{
  public BarrageLayer$AjcClosure29(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    Object[] arrayOfObject = this.state;
    BarrageLayer.onVerticalVideoFullscreen_aroundBody28((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    // Always yields null, since the called body gives back no value.
    return null;
  }
}
