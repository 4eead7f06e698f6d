/*
 * Holds a deferred call to the fragment's banner list body: run ignores its own argument and reads
 * the fragment, the list and the join point, in that order, from the state captured at
 * construction.
 */
package com.talvibex.reconfiguration.fragment.discover;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHDiscoverFragment$AjcClosure5 extends AroundClosure {

  public GHDiscoverFragment$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GHDiscoverFragment.onLoopBannerData_aroundBody4((GHDiscoverFragment) state[0], (List) state[1], (JoinPoint) state[2]);
    return null;
  }

}
