package com.talvibex.reconfiguration.fragment.discover;

import java.util.List;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

/**
 * Runs onLoopBannerData_aroundBody4 with state holding the fragment, the banner list and the join
 * point.
 */
public class GHDiscoverFragment$AjcClosure5 extends a_2 {

  public GHDiscoverFragment$AjcClosure5(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The raw List cast matches the second slot of the array built in onLoopBannerData. The list
    // may be null.
    GHDiscoverFragment.onLoopBannerData_aroundBody4((GHDiscoverFragment) state[0], (List) state[1], (c) state[2]);
    return null;
  }

}
