/*
 * Lets AspectJ around advice proceed into setUp of ViewPagerLayoutManager using the stored manager
 * and join point.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure51 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure51(Object[] os) {
    // The superclass keeps this array as the state field that run reads later.
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // The body is void, so run returns null.
    ViewPagerLayoutManager.setUp_aroundBody50((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]);
    return null;
  }
}
