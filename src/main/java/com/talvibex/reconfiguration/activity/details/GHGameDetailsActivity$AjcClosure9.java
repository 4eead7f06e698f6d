/*
 * Runs getGameName_aroundBody8 with the activity and JoinPoint from the closure's state, and
 * returns that method's result unchanged.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure9
  extends AroundClosure
{
  public GHGameDetailsActivity$AjcClosure9(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    // The state saved by the constructor replaces the array passed to run.
    args = this.state;
    return GHGameDetailsActivity.getGameName_aroundBody8((GHGameDetailsActivity)args[0], (JoinPoint)args[1]);
  }
}
