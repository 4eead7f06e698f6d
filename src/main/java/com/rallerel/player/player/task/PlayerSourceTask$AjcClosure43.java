/*
 * AspectJ around closure that lets advice proceed into jumpToImmersivePlay.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure43 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure43(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state holds the task, a PlayerVideoBean, a CategoryBean and the join point, in that
    // order, and the boolean result is boxed with Conversions.booleanObject.
    return Conversions.booleanObject(PlayerSourceTask.jumpToImmersivePlay_aroundBody42((PlayerSourceTask)state[0], (PlayerVideoBean)state[1], (CategoryBean)state[2], (JoinPoint)state[3]));
  }
}
