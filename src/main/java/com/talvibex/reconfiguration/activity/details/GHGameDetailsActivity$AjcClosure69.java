package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure69
  extends a_2
{
  public GHGameDetailsActivity$AjcClosure69(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // The boolean result is passed through e.a so that run can return it as an Object.
    return e.a(GHGameDetailsActivity.showGameRecommendDialog_aroundBody68((GHGameDetailsActivity)args[0], (c)args[1]));
  }
}
