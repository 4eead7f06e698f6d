/*
 * Lets AspectJ around advice proceed into ensureLayoutState of ViewPagerLayoutManager with the
 * captured manager and join point.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure49 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure49(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // The body returns nothing, so null is returned after it runs.
    ViewPagerLayoutManager.ensureLayoutState_aroundBody48((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]);
    return null;
  }
}
