/*
 * Holds a deferred call to the body that switches the parent fragment's page: the page index is
 * stored boxed in the state array, and run unboxes it with Conversions.intValue before invoking
 * the body.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHDiscoverFragment$AjcClosure9 extends AroundClosure {

  public GHDiscoverFragment$AjcClosure9(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GHDiscoverFragment.setCurrentFragment_aroundBody8((GHDiscoverFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }

}
