/*
 * AspectJ around closure that, on proceed, calls ClingManager.pushMediaToRender_aroundBody32.
 */
package com.rallerel.player.touping.cling.manager;

import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$AjcClosure33
  extends AroundClosure
{
  public ClingManager$AjcClosure33(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Passes that method's result back to the advice; state carries the manager, three Strings and
    // the JoinPoint.
    return ClingManager.pushMediaToRender_aroundBody32((ClingManager)this.state[0], (String)this.state[1], (String)this.state[2], (String)this.state[3], (org.aspectj.lang.JoinPoint)this.state[4]);
  }
}
