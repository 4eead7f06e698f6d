/*
 * AspectJ around closure that forwards to getSource with the task in state[0] and the join point
 * in state[1].
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure5 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure5(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    PlayerSourceTask.getSource_aroundBody4((PlayerSourceTask)state[0], (JoinPoint)state[1]);
    // The body returns nothing, so run yields null.
    return null;
  }
}
