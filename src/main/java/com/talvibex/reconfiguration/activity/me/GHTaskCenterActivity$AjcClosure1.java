/*
 * Runs GHTaskCenterActivity's onCreate body for LibTryCatchRuntimeAspect. run ignores args, reads
 * the activity, Bundle and JoinPoint from state in the order onCreate packed them, and calls
 * onCreate_aroundBody0.
 */
package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure1 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure1(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    Bundle bundle = (Bundle)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    GHTaskCenterActivity.onCreate_aroundBody0(activity, bundle, joinPoint);
    return null;
  }
}
