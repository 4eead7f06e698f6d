/*
 * AspectJ around closure that, on proceed, calls ClingManager.stop_aroundBody18, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.listener.ControlCallback;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure19
  extends AroundClosure
{
  public ClingManager$AjcClosure19(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // Unlike ClingManager$AjcClosure17, state carries a ClingDevice at index 1, shifting the
    // callback to index 2 and the JoinPoint to index 3.
    ClingManager.stop_aroundBody18((ClingManager)this.state[0], (ClingDevice)this.state[1], (ControlCallback)this.state[2], (org.aspectj.lang.JoinPoint)this.state[3]);
    return null;
  }
}
