/*
 * AspectJ around closure that lets advice proceed into playNext.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure49 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure49(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // state[1] is a boxed boolean unwrapped by Conversions.booleanValue, and the boolean result is
    // boxed back with booleanObject.
    return Conversions.booleanObject(PlayerSourceTask.playNext_aroundBody48((PlayerSourceTask)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]));
  }
}
