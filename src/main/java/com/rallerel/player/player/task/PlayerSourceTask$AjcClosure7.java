/*
 * AspectJ around closure that lets advice proceed into checkPlayVideoTypeAndJump.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure7 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure7(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state holds the task, a PlayerSourceEntity and the join point, and the body's boolean is
    // boxed through Conversions.booleanObject because run returns Object.
    return Conversions.booleanObject(PlayerSourceTask.checkPlayVideoTypeAndJump_aroundBody6((PlayerSourceTask)state[0], (PlayerSourceEntity)state[1], (JoinPoint)state[2]));
  }
}
