/*
 * Lets AspectJ around advice proceed into BarrageLayer.addDanmakuList_aroundBody44, forwarding the
 * stored List argument that sits between the layer and the join point.
 */
package com.rallerel.player.barrage.layer;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure45
  extends AroundClosure
{
  public BarrageLayer$AjcClosure45(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // The List is cast as a raw type, so the types of its elements are not checked at this point.
    BarrageLayer.addDanmakuList_aroundBody44((BarrageLayer)arrayOfObject[0], (List)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
