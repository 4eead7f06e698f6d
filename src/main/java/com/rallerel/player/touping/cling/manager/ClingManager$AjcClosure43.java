/*
 * AspectJ around closure that, on proceed, calls ClingManager.destroy_aroundBody42 with the
 * manager and JoinPoint from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure43
  extends AroundClosure
{
  public ClingManager$AjcClosure43(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    ClingManager.destroy_aroundBody42((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
    return null;
  }
}
