package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure67
  extends a_2
{
  public GHGameDetailsActivity$AjcClosure67(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // The boolean result is passed through e.a so that run can return it as an Object.
    return e.a(GHGameDetailsActivity.shouldShowGameRecommendDialog_aroundBody66((GHGameDetailsActivity)args[0], (c)args[1]));
  }
}
