/*
 * Passes the fragment, the failure code, the message and the JoinPoint to
 * onListGameClassifyFailBody when the aspect runs this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentListFailClosure extends AroundClosure {
  public GHGameClassifyFragmentListFailClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // state[1] holds the code boxed by Conversions.intObject, so Conversions.intValue turns it
    // back into an int before the call.
    GHGameClassifyFragment.onListGameClassifyFailBody((GHGameClassifyFragment) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
