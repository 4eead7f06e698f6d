/*
 * Holds a deferred call to the fragment's visibility body: the visibility flag is stored boxed in
 * the state array, and run unboxes it with Conversions.booleanValue before passing it on with the
 * fragment and join point.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHDiscoverFragment$AjcClosure7 extends AroundClosure {

  public GHDiscoverFragment$AjcClosure7(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GHDiscoverFragment.onVisibleChanged_aroundBody6((GHDiscoverFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    return null;
  }

}
