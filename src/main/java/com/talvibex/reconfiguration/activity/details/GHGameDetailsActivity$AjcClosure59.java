/*
 * Runs onTabSelected_aroundBody58 with the activity, tab and JoinPoint stored in this closure's
 * state, and always returns null.
 */
package com.talvibex.reconfiguration.activity.details;

import android.support.design.widget.TabLayout;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure59
  extends AroundClosure
{
  public GHGameDetailsActivity$AjcClosure59(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    // The incoming array is replaced by the state captured in the constructor, ordered as
    // activity, tab, then JoinPoint.
    args = this.state;
    GHGameDetailsActivity.onTabSelected_aroundBody58((GHGameDetailsActivity)args[0], (TabLayout.Tab)args[1], (JoinPoint)args[2]);
    return null;
  }
}
