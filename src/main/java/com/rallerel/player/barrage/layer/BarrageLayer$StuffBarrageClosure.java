/*
 * Stores one BarrageLayer.stuffBarrage call as an AspectJ around closure; run unpacks the layer,
 * posted barrage entity and join point, in that order, and calls stuffBarrageBody.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.PostBarrageEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$StuffBarrageClosure extends AroundClosure
{
  public BarrageLayer$StuffBarrageClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    BarrageLayer.stuffBarrageBody((BarrageLayer)state[0], (PostBarrageEntity)state[1], (JoinPoint)state[2]);
    return null;
  }
}
