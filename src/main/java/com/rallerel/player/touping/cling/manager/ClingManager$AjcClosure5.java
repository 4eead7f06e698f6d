/*
 * AspectJ around closure that, on proceed, calls ClingManager.getControlPoint_aroundBody4 with the
 * manager and JoinPoint from state.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure5
  extends AroundClosure
{
  public ClingManager$AjcClosure5(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // The value is returned to the advice rather than dropped.
    return ClingManager.getControlPoint_aroundBody4((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
  }
}
