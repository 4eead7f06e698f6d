/*
 * AspectJ around closure that lets advice proceed into updateList.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure55 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure55(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state holds the task, a CategoryBean, a List, a boxed int unwrapped by
    // Conversions.intValue, and the join point, and null is returned because the body is void.
    PlayerSourceTask.updateList_aroundBody54((PlayerSourceTask)state[0], (CategoryBean)state[1], (List)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
