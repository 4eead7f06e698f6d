/*
 * Lets AspectJ around advice proceed into scrollToPosition of ViewPagerLayoutManager with the
 * stored int argument.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure57 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure57(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // The int is stored boxed in slot 1 and unboxed here. Null is returned because the body is
    // void.
    ViewPagerLayoutManager.scrollToPosition_aroundBody56((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
