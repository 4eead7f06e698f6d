/*
 * AspectJ around closure that, on proceed, calls ClingManager.search_aroundBody8 with the manager
 * and JoinPoint from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure9
  extends AroundClosure
{
  public ClingManager$AjcClosure9(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    ClingManager.search_aroundBody8((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
    return null;
  }
}
