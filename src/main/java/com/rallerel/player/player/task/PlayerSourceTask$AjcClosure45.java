/*
 * AspectJ around closure that lets advice proceed into jumpToVipInteract.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure45 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure45(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state order is task, PlayerVideoBean, CategoryBean, join point, and the boolean result
    // is boxed through Conversions.booleanObject for run's Object return.
    return Conversions.booleanObject(PlayerSourceTask.jumpToVipInteract_aroundBody44((PlayerSourceTask)state[0], (PlayerVideoBean)state[1], (CategoryBean)state[2], (JoinPoint)state[3]));
  }
}
