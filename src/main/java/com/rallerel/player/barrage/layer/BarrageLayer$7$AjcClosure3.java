/*
 * Around closure that calls BarrageLayer$7.doDrawingFinished with the listener from slot 0 and the
 * join point from slot 1; the args parameter is ignored.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$7$AjcClosure3
  extends AroundClosure
{
  public BarrageLayer$7$AjcClosure3(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BarrageLayer$7.doDrawingFinished((BarrageLayer$7)state[0], (JoinPoint)state[1]);
    return null;
  }
}
