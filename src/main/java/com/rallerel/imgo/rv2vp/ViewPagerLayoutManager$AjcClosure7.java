/*
 * Lets AspectJ around advice proceed into setRecycleChildrenOnDetach of ViewPagerLayoutManager
 * with the stored boolean argument.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure7 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure7(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Conversions.booleanValue unboxes slot 1. The body is void, so null is returned.
    ViewPagerLayoutManager.setRecycleChildrenOnDetach_aroundBody6((ViewPagerLayoutManager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
