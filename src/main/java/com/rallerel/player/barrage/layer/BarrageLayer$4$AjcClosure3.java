/*
 * Around closure for BarrageLayer$4.playState: it unboxes the three flags in slots 1 to 3 and
 * calls doPlayState with the listener from slot 0 and the join point from slot 4.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$4$AjcClosure3
  extends AroundClosure
{
  public BarrageLayer$4$AjcClosure3(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BarrageLayer$4.doPlayState((BarrageLayer$4)state[0], Conversions.booleanValue(state[1]), Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
