package com.talvibex.reconfiguration.activity.details;

import android.support.design.widget.TabLayout;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHGameDetailsActivity$AjcClosure59
  extends a_2
{
  public GHGameDetailsActivity$AjcClosure59(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    // Ignores the passed array and reads the captured state: slot 0 is the activity, 1 the
    // selected tab, 2 the join point.
    GHGameDetailsActivity.onTabSelected_aroundBody58((GHGameDetailsActivity)args[0], (TabLayout.Tab)args[1], (c)args[2]);
    return null;
  }
}
