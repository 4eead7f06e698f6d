/*
 * AspectJ around closure for getCurrentDefinitionData, invoked when advice proceeds.
 */
package com.rallerel.player.player.task;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class PlayerSourceTask$AjcClosure35 extends AroundClosure
{
  public PlayerSourceTask$AjcClosure35(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state order is task, boxed int unwrapped by Conversions.intValue, List, then join point,
    // and the body's result is passed straight back.
    return PlayerSourceTask.getCurrentDefinitionData_aroundBody34((PlayerSourceTask)state[0], Conversions.intValue(state[1]), (List)state[2], (JoinPoint)state[3]);
  }
}
