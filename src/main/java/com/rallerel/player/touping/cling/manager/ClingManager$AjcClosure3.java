/*
 * AspectJ around closure that, on proceed, calls ClingManager.refresh_aroundBody2 using state.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure3
  extends AroundClosure
{
  public ClingManager$AjcClosure3(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // state holds only the manager and the JoinPoint.
    ClingManager.refresh_aroundBody2((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
    return null;
  }
}
