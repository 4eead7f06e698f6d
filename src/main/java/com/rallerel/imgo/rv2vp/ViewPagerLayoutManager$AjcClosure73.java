/*
 * Replays computeScrollExtent on ViewPagerLayoutManager for AspectJ advice and boxes its int
 * result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure73 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure73(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Only the receiver and the join point are stored. The int comes back wrapped by
    // Conversions.intObject.
    return Conversions.intObject(ViewPagerLayoutManager.computeScrollExtent_aroundBody72((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
  }
}
