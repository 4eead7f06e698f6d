package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure69
  extends AroundClosure
{
  public GHGameDetailsActivity$AjcClosure69(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // The boolean result is passed through Conversions.booleanObject so that run can return it as an Object.
    return Conversions.booleanObject(GHGameDetailsActivity.showGameRecommendDialog_aroundBody68((GHGameDetailsActivity)args[0], (JoinPoint)args[1]));
  }
}
