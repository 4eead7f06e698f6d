/*
 * Holds the arguments of one BarrageLayer.createLocalDanmakuInfoBody call as an AspectJ around
 * closure, so an aspect can run that body later through run.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.PostBarrageEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$CreateLocalDanmakuInfoClosure extends AroundClosure
{
  public BarrageLayer$CreateLocalDanmakuInfoClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state array must hold the layer, style, item info and join point in this order, or the
    // casts fail with ClassCastException; any args passed to run are ignored.
    BarrageLayer.createLocalDanmakuInfoBody((BarrageLayer)state[0], (PostBarrageEntity.Data.Style)state[1], (MgtvDanmakusEntity.ItemInfo)state[2], (JoinPoint)state[3]);
    return null;
  }
}
