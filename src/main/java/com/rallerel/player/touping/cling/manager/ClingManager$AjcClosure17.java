/*
 * AspectJ around closure that, on proceed, calls ClingManager.stop_aroundBody16 with the manager,
 * callback and JoinPoint taken from state.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.listener.ControlCallback;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure17
  extends AroundClosure
{
  public ClingManager$AjcClosure17(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // Returns null to the advice; only state, not the run argument, supplies values.
    ClingManager.stop_aroundBody16((ClingManager)this.state[0], (ControlCallback)this.state[1], (org.aspectj.lang.JoinPoint)this.state[2]);
    return null;
  }
}
