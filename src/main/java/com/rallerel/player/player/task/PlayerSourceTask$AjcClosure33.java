/*
 * AspectJ around closure that lets advice proceed into PlayerSourceTask.sendRemotePlayRecord by
 * replaying the captured task and join point.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure33 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure33(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    // The state array captured at construction is used, not run's own argument, and null is
    // returned because the body yields nothing.
    Object[] state = this.state;
    PlayerSourceTask.sendRemotePlayRecord_aroundBody32((PlayerSourceTask)state[0], (JoinPoint)state[1]);
    return null;
  }
}
