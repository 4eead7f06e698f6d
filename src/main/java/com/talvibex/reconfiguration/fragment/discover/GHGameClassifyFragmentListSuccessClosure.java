/*
 * Passes the fragment, the loaded GameClassifyEntity and the JoinPoint to
 * onListGameClassifySuccessBody when LibTryCatchRuntimeAspect runs this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentListSuccessClosure extends AroundClosure {
  public GHGameClassifyFragmentListSuccessClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The casts follow the array order from onListGameClassifySuccess: fragment, entity,
    // JoinPoint; null is returned because the body is void.
    GHGameClassifyFragment.onListGameClassifySuccessBody((GHGameClassifyFragment) state[0], (GameClassifyEntity) state[1], (JoinPoint) state[2]);
    return null;
  }
}
