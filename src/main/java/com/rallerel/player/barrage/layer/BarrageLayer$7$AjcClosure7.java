/*
 * Around closure that runs BarrageLayer$7.doPrepared with the listener from slot 0 and the join
 * point from slot 1; its run method, unlike the others for BarrageLayer$7, declares Throwable.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$7$AjcClosure7
  extends AroundClosure
{
  public BarrageLayer$7$AjcClosure7(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
    throws Throwable
  {
    Object[] state = this.state;
    BarrageLayer$7.doPrepared((BarrageLayer$7)state[0], (JoinPoint)state[1]);
    return null;
  }
}
