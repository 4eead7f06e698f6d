/*
 * AspectJ around closure that lets advice proceed into checkSessionAvailable.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure9 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure9(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state order is task, PlayerSourceEntity, join point, and null is returned since the body
    // yields nothing.
    PlayerSourceTask.checkSessionAvailable_aroundBody8((PlayerSourceTask)state[0], (PlayerSourceEntity)state[1], (JoinPoint)state[2]);
    return null;
  }
}
