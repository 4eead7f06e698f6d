/*
 * AspectJ around closure for updatePrePlayListData, invoked when advice proceeds.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure61 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure61(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state is unpacked as task, CategoryBean, List and join point, and null is returned
    // because the body yields no value.
    PlayerSourceTask.updatePrePlayListData_aroundBody60((PlayerSourceTask)state[0], (CategoryBean)state[1], (List)state[2], (JoinPoint)state[3]);
    return null;
  }
}
