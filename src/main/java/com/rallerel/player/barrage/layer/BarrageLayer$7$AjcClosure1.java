/*
 * Around closure that passes the listener from slot 0, the DanmakuTimer from slot 1 and the join
 * point from slot 2 of the state array to BarrageLayer$7.doUpdateTimer.
 */
package com.rallerel.player.barrage.layer;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$7$AjcClosure1
  extends AroundClosure
{
  public BarrageLayer$7$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BarrageLayer$7.doUpdateTimer((BarrageLayer$7)state[0], (DanmakuTimer)state[1], (JoinPoint)state[2]);
    return null;
  }
}
