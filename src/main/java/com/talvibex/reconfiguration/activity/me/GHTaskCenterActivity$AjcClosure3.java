/*
 * Runs initializeUI's body for LibTryCatchRuntimeAspect. run reads the activity and JoinPoint from
 * state, in the wrapper's packing order, and calls initializeUI_aroundBody2.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure3 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure3(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    JoinPoint joinPoint = (JoinPoint)this.state[1];
    GHTaskCenterActivity.initializeUI_aroundBody2(activity, joinPoint);
    return null;
  }
}
