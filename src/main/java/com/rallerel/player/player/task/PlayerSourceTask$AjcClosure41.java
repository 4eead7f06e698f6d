/*
 * AspectJ around closure for getDefaultVideoDefinition, replaying the task and join point captured
 * in state.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure41 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure41(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The primitive int from the body is boxed by Conversions.intObject before it returns through
    // advice.
    return Conversions.intObject(PlayerSourceTask.getDefaultVideoDefinition_aroundBody40((PlayerSourceTask)state[0], (JoinPoint)state[1]));
  }
}
