/*
 * Lets around advice proceed into getDefinitionInMobileNetwork, reading the task from state[0] and
 * the join point from state[1].
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure39 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure39(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // The int result is boxed with Conversions.intObject because AroundClosure.run must return an
    // Object.
    return Conversions.intObject(PlayerSourceTask.getDefinitionInMobileNetwork_aroundBody38((PlayerSourceTask)state[0], (JoinPoint)state[1]));
  }
}
