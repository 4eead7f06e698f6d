package com.talvibex.reconfiguration.activity.me;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for onReceiveCoinFail. state[1] holds the boxed code, which is unboxed back to an int
 * before the body runs.
 */
public class GHTaskCenterActivity$AjcClosure15 extends a_2 {
  public GHTaskCenterActivity$AjcClosure15(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    int code = e.a(this.state[1]);
    String info = (String)this.state[2];
    c joinPoint = (c)this.state[3];
    GHTaskCenterActivity.onReceiveCoinFail_aroundBody14(activity, code, info, joinPoint);
    return null;
  }
}
