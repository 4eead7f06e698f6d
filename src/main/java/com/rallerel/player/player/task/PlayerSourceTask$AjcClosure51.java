/*
 * AspectJ around closure for playPre, calling the body with the task and join point held in state.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure51 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure51(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    PlayerSourceTask.playPre_aroundBody50((PlayerSourceTask)state[0], (JoinPoint)state[1]);
    // The body returns nothing, so null is the closure's result.
    return null;
  }
}
