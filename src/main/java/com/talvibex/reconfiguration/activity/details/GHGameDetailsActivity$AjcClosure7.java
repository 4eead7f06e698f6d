package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure7
  extends a_2
{
  public GHGameDetailsActivity$AjcClosure7(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // Reads captured state, not the argument: slot 0 is the activity, slot 1 the join point.
    GHGameDetailsActivity.onDestroy_aroundBody6((GHGameDetailsActivity)args[0], (c)args[1]);
    return null;
  }
}
