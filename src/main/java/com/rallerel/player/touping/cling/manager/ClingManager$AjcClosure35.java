/*
 * AspectJ around closure that, on proceed, calls ClingManager.registerAVTransport_aroundBody34
 * with the manager, a Context and the JoinPoint from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure35
  extends AroundClosure
{
  public ClingManager$AjcClosure35(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    ClingManager.registerAVTransport_aroundBody34((ClingManager)this.state[0], (Context)this.state[1], (org.aspectj.lang.JoinPoint)this.state[2]);
    return null;
  }
}
