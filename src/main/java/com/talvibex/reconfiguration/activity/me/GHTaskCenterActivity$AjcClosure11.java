package com.talvibex.reconfiguration.activity.me;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for onRequestBannerFail. The state array is {activity, boxed code, info, joinPoint}. The
 * code is unboxed before the call.
 */
public class GHTaskCenterActivity$AjcClosure11 extends a_2 {
  public GHTaskCenterActivity$AjcClosure11(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    int code = e.a(this.state[1]);
    String info = (String)this.state[2];
    c joinPoint = (c)this.state[3];
    GHTaskCenterActivity.onRequestBannerFail_aroundBody10(activity, code, info, joinPoint);
    return null;
  }
}
