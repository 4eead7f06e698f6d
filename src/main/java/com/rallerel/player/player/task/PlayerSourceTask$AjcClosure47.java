/*
 * AspectJ around closure for checkJustLook, replaying the captured task and join point.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure47 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure47(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // The boolean from the body is boxed with Conversions.booleanObject, since run returns Object.
    return Conversions.booleanObject(PlayerSourceTask.checkJustLook_aroundBody46((PlayerSourceTask)state[0], (JoinPoint)state[1]));
  }
}
