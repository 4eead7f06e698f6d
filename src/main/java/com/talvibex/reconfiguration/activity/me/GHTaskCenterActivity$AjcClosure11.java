/*
 * Runs onRequestBannerFail's body for LibTryCatchRuntimeAspect. run reads the activity, the code
 * boxed by the wrapper, the info text and the JoinPoint from state, unboxes the code, and calls
 * onRequestBannerFail_aroundBody10.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure11 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure11(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    int code = Conversions.intValue(this.state[1]);
    String info = (String)this.state[2];
    JoinPoint joinPoint = (JoinPoint)this.state[3];
    GHTaskCenterActivity.onRequestBannerFail_aroundBody10(activity, code, info, joinPoint);
    return null;
  }
}
