/*
 * Around closure that calls BarrageLayer$7.doDanmakuShown with the listener from slot 0, the shown
 * BaseDanmaku from slot 1 and the join point from slot 2.
 */
package com.rallerel.player.barrage.layer;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$7$AjcClosure5
  extends AroundClosure
{
  public BarrageLayer$7$AjcClosure5(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BarrageLayer$7.doDanmakuShown((BarrageLayer$7)state[0], (BaseDanmaku)state[1], (JoinPoint)state[2]);
    return null;
  }
}
