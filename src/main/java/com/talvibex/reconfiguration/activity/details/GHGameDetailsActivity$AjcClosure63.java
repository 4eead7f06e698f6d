/*
 * Runs switchOrientationLandscape_aroundBody62 with the activity and JoinPoint held in the
 * closure's state array, and returns null.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure63
  extends AroundClosure
{
  public GHGameDetailsActivity$AjcClosure63(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    // The state saved by the constructor replaces the array passed to run.
    args = this.state;
    GHGameDetailsActivity.switchOrientationLandscape_aroundBody62((GHGameDetailsActivity)args[0], (JoinPoint)args[1]);
    return null;
  }
}
