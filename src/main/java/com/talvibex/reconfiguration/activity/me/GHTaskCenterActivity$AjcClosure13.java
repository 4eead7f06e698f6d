/*
 * Runs onReceiveCoinSuccess's body for LibTryCatchRuntimeAspect. run reads the activity and
 * JoinPoint from state, in the wrapper's packing order, and calls
 * onReceiveCoinSuccess_aroundBody12.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure13 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure13(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    JoinPoint joinPoint = (JoinPoint)this.state[1];
    GHTaskCenterActivity.onReceiveCoinSuccess_aroundBody12(activity, joinPoint);
    return null;
  }
}
