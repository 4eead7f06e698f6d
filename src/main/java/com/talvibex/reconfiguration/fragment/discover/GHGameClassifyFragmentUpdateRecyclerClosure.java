/*
 * Passes the fragment and its JoinPoint to updateRecyclerBody when LibTryCatchRuntimeAspect runs
 * this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentUpdateRecyclerClosure extends AroundClosure {
  public GHGameClassifyFragmentUpdateRecyclerClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // state holds the fragment then the JoinPoint, in updateRecycler's order; null is returned
    // because the body is void.
    GHGameClassifyFragment.updateRecyclerBody((GHGameClassifyFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
