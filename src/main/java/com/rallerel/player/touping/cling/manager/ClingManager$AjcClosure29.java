/*
 * AspectJ around closure that, on proceed, calls ClingManager.getVolume_aroundBody28 with the
 * manager, callback and JoinPoint from state.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.listener.ControlCallback;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure29
  extends AroundClosure
{
  public ClingManager$AjcClosure29(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // Returns null to the advice; results reach the caller only through the ControlCallback.
    ClingManager.getVolume_aroundBody28((ClingManager)this.state[0], (ControlCallback)this.state[1], (org.aspectj.lang.JoinPoint)this.state[2]);
    return null;
  }
}
