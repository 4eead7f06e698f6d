/*
 * Holds a deferred call to the fragment's UI setup body: the constructor keeps the argument array
 * as state, and run reads the fragment and join point from that state to invoke it.
 */
package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHDiscoverFragment$AjcClosure1 extends AroundClosure {

  public GHDiscoverFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GHDiscoverFragment.initializeUI_aroundBody0((GHDiscoverFragment) state[0], (JoinPoint) state[1]);
    return null;
  }

}
