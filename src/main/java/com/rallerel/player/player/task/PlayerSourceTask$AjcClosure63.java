/*
 * AspectJ around closure that forwards to bothList with the captured task and join point.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure63 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure63(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    PlayerSourceTask.bothList_aroundBody62((PlayerSourceTask)state[0], (JoinPoint)state[1]);
    // The body yields no value, so run returns null.
    return null;
  }
}
