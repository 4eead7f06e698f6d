/*
 * Passes the fragment and its JoinPoint to GHGameClassifyFragment.initializeDataBody when
 * LibTryCatchRuntimeAspect runs this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentInitializeDataClosure extends AroundClosure {
  public GHGameClassifyFragmentInitializeDataClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    // state holds the fragment then the JoinPoint, in initializeData's order; parms is not read,
    // and null is returned because the body is void.
    Object[] state = this.state;
    GHGameClassifyFragment.initializeDataBody((GHGameClassifyFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
