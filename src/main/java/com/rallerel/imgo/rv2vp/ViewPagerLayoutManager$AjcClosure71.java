/*
 * Replays computeScrollOffset on ViewPagerLayoutManager for AspectJ advice and boxes its int
 * result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure71 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure71(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // The body takes only the manager and the join point, so slots 0 and 1 are all that is read.
    return Conversions.intObject(ViewPagerLayoutManager.computeScrollOffset_aroundBody70((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
  }
}
