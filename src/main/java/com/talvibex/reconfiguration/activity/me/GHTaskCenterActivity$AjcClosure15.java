/*
 * Runs onReceiveCoinFail's body for LibTryCatchRuntimeAspect. run reads the activity, the code
 * boxed by the wrapper, the info text and the JoinPoint from state, unboxes the code, and calls
 * onReceiveCoinFail_aroundBody14.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure15 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure15(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    int code = Conversions.intValue(this.state[1]);
    String info = (String)this.state[2];
    JoinPoint joinPoint = (JoinPoint)this.state[3];
    GHTaskCenterActivity.onReceiveCoinFail_aroundBody14(activity, code, info, joinPoint);
    return null;
  }
}
