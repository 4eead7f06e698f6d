/*
 * AspectJ around closure that lets advice proceed into doListItemClick.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerVideoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure53 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure53(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // The state order is task, PlayerVideoBean, a boxed int unwrapped by Conversions.intValue,
    // then join point, and null is returned because the body yields nothing.
    PlayerSourceTask.doListItemClick_aroundBody52((PlayerSourceTask)state[0], (PlayerVideoBean)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
    return null;
  }
}
