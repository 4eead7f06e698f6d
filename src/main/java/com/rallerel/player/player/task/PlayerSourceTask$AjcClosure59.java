/*
 * AspectJ around closure for updateNextPlayListData, invoked when advice proceeds.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure59 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure59(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state order is task, CategoryBean, List, join point, and null is returned because the
    // body returns nothing.
    PlayerSourceTask.updateNextPlayListData_aroundBody58((PlayerSourceTask)state[0], (CategoryBean)state[1], (List)state[2], (JoinPoint)state[3]);
    return null;
  }
}
