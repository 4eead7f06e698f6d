/*
 * Runs switchOrientationPortrait_aroundBody60 with the activity and JoinPoint held in the
 * closure's state array, and returns null.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure61
  extends AroundClosure
{
  public GHGameDetailsActivity$AjcClosure61(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    // The state saved by the constructor replaces the array passed to run.
    args = this.state;
    GHGameDetailsActivity.switchOrientationPortrait_aroundBody60((GHGameDetailsActivity)args[0], (JoinPoint)args[1]);
    return null;
  }
}
