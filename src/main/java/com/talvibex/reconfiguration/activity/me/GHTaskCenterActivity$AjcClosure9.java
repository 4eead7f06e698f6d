/*
 * Runs onRequestBannerSuccess's body for LibTryCatchRuntimeAspect. run reads the activity, the
 * banner list and the JoinPoint from state, in the wrapper's packing order, and calls
 * onRequestBannerSuccess_aroundBody8.
 */
package com.talvibex.reconfiguration.activity.me;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity$AjcClosure9 extends AroundClosure {
  public GHTaskCenterActivity$AjcClosure9(Object[] state) { super(state); }
  
  public Object run(Object[] args) {
    GHTaskCenterActivity activity = (GHTaskCenterActivity)this.state[0];
    List bannerList = (List)this.state[1];
    JoinPoint joinPoint = (JoinPoint)this.state[2];
    GHTaskCenterActivity.onRequestBannerSuccess_aroundBody8(activity, bannerList, joinPoint);
    return null;
  }
}
