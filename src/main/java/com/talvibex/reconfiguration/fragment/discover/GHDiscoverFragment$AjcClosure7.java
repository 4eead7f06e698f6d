package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Runs onVisibleChanged_aroundBody6. The flag arrives boxed in state[1] and is converted back to
 * boolean here.
 */
public class GHDiscoverFragment$AjcClosure7 extends a_2 {

  public GHDiscoverFragment$AjcClosure7(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The order must match the array built in onVisibleChanged: fragment, flag, join point.
    GHDiscoverFragment.onVisibleChanged_aroundBody6((GHDiscoverFragment) state[0], e.h(state[1]), (c) state[2]);
    return null;
  }

}
