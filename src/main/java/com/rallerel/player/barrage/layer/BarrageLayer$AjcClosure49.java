/*
 * Lets AspectJ around advice proceed into BarrageLayer.onGetSourceFinish_aroundBody48, passing the
 * PlayerSourceEntity stored beside the layer and the join point.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure49
  extends AroundClosure
{
  public BarrageLayer$AjcClosure49(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // Slot 1 of state is the PlayerSourceEntity and slot 2 is the JoinPoint.
    Object[] arrayOfObject = this.state;
    BarrageLayer.onGetSourceFinish_aroundBody48((BarrageLayer)arrayOfObject[0], (PlayerSourceEntity)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
