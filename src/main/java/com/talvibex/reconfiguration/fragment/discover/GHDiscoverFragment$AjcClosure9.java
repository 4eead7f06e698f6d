package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Runs setCurrentFragment_aroundBody8. The position arrives boxed in state[1] and is converted
 * back to int here.
 */
public class GHDiscoverFragment$AjcClosure9 extends a_2 {

  public GHDiscoverFragment$AjcClosure9(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The order must match the array built in setCurrentFragment: fragment, position, join point.
    GHDiscoverFragment.setCurrentFragment_aroundBody8((GHDiscoverFragment) state[0], e.a(state[1]), (c) state[2]);
    return null;
  }

}
