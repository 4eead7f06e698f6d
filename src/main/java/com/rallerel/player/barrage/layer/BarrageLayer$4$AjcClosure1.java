/*
 * Around closure for BarrageLayer$4.tick: slot 0 of the state array is the listener, slots 1 to 3
 * hold the boxed position, tick count and percent, and slot 4 holds the join point. The args
 * parameter is ignored.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$4$AjcClosure1
  extends AroundClosure
{
  public BarrageLayer$4$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
    throws Throwable
  {
    Object[] state = this.state;
    BarrageLayer$4.doTick((BarrageLayer$4)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
