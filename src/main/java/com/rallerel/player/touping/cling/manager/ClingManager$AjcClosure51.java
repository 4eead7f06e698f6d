/*
 * AspectJ around closure that, on proceed, calls ClingManager.switchLogger_aroundBody50 with the
 * manager and JoinPoint from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure51
  extends AroundClosure
{
  public ClingManager$AjcClosure51(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    ClingManager.switchLogger_aroundBody50((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
    return null;
  }
}
