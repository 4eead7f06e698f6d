package com.talvibex.reconfiguration.activity.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure9
  extends a_2
{
  public GHGameDetailsActivity$AjcClosure9(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // Unlike the void closures, this returns the game name straight from the body.
    return GHGameDetailsActivity.getGameName_aroundBody8((GHGameDetailsActivity)args[0], (c)args[1]);
  }
}
