/*
 * AspectJ around closure: when the advice proceeds, run casts the captured state back to its types
 * and calls ClingManager.init_aroundBody0, returning null.
 */
package com.rallerel.player.touping.cling.manager;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure1
  extends AroundClosure
{
  public ClingManager$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
    throws Throwable
  {
    // The run parameter is ignored; the arguments come from state, filled at construction.
    ClingManager.init_aroundBody0((ClingManager)this.state[0], (Context)this.state[1], (org.aspectj.lang.JoinPoint)this.state[2]);
    return null;
  }
}
