/*
 * Around closure for BarrageLayer$5.onStop: it casts slot 0 of the state array to the listener and
 * slot 1 to the join point, then runs doStop.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$5$AjcClosure3
  extends AroundClosure
{
  public BarrageLayer$5$AjcClosure3(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
    throws Throwable
  {
    Object[] state = this.state;
    BarrageLayer$5.doStop((BarrageLayer$5)state[0], (JoinPoint)state[1]);
    return null;
  }
}
