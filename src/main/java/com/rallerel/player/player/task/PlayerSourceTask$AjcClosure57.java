/*
 * AspectJ around closure that lets advice proceed into currentList.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure57 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure57(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    // The state holds the task, a CategoryBean, a List, a boxed boolean unwrapped by
    // Conversions.booleanValue, and the join point, and the body returns nothing, so run yields
    // null.
    PlayerSourceTask.currentList_aroundBody56((PlayerSourceTask)state[0], (CategoryBean)state[1], (List)state[2], Conversions.booleanValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
