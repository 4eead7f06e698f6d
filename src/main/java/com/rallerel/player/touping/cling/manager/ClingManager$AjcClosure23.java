/*
 * AspectJ around closure that, on proceed, calls ClingManager.setVolume_aroundBody22 with values
 * from state, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.listener.ControlCallback;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ClingManager$AjcClosure23
  extends AroundClosure
{
  public ClingManager$AjcClosure23(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // The volume int is stored boxed in state[1]; Conversions.intValue turns it back into a
    // primitive for the call.
    ClingManager.setVolume_aroundBody22((ClingManager)this.state[0], Conversions.intValue(this.state[1]), (ControlCallback)this.state[2], (org.aspectj.lang.JoinPoint)this.state[3]);
    return null;
  }
}
