/*
 * Replays getRecycleChildrenOnDetach on ViewPagerLayoutManager for AspectJ advice and boxes the
 * boolean result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure5 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure5(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Only the manager and the join point are stored, and the array given to run is not read.
    return Conversions.booleanObject(ViewPagerLayoutManager.getRecycleChildrenOnDetach_aroundBody4((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
  }
}
