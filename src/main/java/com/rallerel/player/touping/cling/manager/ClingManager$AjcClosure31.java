/*
 * AspectJ around closure that, on proceed, calls ClingManager.setAVTransportURI_aroundBody30 with
 * values unpacked from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.listener.ControlCallback;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure31
  extends AroundClosure
{
  public ClingManager$AjcClosure31(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // The order is manager, String, ControlCallback, JoinPoint; the run argument is unused.
    ClingManager.setAVTransportURI_aroundBody30((ClingManager)this.state[0], (String)this.state[1], (ControlCallback)this.state[2], (org.aspectj.lang.JoinPoint)this.state[3]);
    return null;
  }
}
