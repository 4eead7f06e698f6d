/*
 * AspectJ around closure that forwards to getDefinitionInWifiState with the captured task and join
 * point.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure37 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure37(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // The body returns a primitive int, so Conversions.intObject boxes it to satisfy run's Object
    // return type.
    return Conversions.intObject(PlayerSourceTask.getDefinitionInWifiState_aroundBody36((PlayerSourceTask)state[0], (JoinPoint)state[1]));
  }
}
