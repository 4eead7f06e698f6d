/*
 * AspectJ around closure that, on proceed, calls ClingManager.setUpnpService_aroundBody44 with the
 * manager, a ClingUpnpService and the JoinPoint from state.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.cling.ClingUpnpService;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure45
  extends AroundClosure
{
  public ClingManager$AjcClosure45(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Returns null; the run parameter is not read.
    ClingManager.setUpnpService_aroundBody44((ClingManager)this.state[0], (ClingUpnpService)this.state[1], (org.aspectj.lang.JoinPoint)this.state[2]);
    return null;
  }
}
