package com.talvibex.reconfiguration.activity.me;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Closure that unpacks {activity, joinPoint} and runs the onReceiveCoinSuccess body.
 */
public class GHTaskCenterActivity$AjcClosure13 extends a_2 {
  public GHTaskCenterActivity$AjcClosure13(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    c joinPoint = (c)this.state[1];
    GHTaskCenterActivity.onReceiveCoinSuccess_aroundBody12(activity, joinPoint);
    return null;
  }
}
