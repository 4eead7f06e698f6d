/*
 * Replays getMinOffset on ViewPagerLayoutManager for AspectJ advice and returns the float result
 * boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure93 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure93(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Only the manager and the join point are stored. Conversions.floatObject boxes the primitive
    // float for the Object return.
    return Conversions.floatObject(ViewPagerLayoutManager.getMinOffset_aroundBody92((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
  }
}
