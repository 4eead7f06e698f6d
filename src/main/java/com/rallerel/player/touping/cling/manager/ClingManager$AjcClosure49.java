/*
 * AspectJ around closure that, on proceed, calls ClingManager.unbindService_aroundBody48 with the
 * manager and JoinPoint from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure49
  extends AroundClosure
{
  public ClingManager$AjcClosure49(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    ClingManager.unbindService_aroundBody48((ClingManager)this.state[0], (org.aspectj.lang.JoinPoint)this.state[1]);
    return null;
  }
}
