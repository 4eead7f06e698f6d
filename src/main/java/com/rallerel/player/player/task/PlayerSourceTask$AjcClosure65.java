/*
 * AspectJ around closure for changeClip, replaying the captured state when advice proceeds.
 */
package com.rallerel.player.player.task;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure65 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure65(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // state[1] is the String argument, and the boolean result is boxed with
    // Conversions.booleanObject.
    return Conversions.booleanObject(PlayerSourceTask.changeClip_aroundBody64((PlayerSourceTask)state[0], (String)state[1], (JoinPoint)state[2]));
  }
}
