/*
 * Replays removeCondition on ViewPagerLayoutManager for AspectJ advice, passing the stored float
 * and boxing the boolean result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure87 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure87(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slot 1 holds a boxed float unboxed with Conversions.floatValue. The boolean the body returns
    // is boxed with Conversions.booleanObject.
    return Conversions.booleanObject(ViewPagerLayoutManager.removeCondition_aroundBody86((ViewPagerLayoutManager) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]));
  }
}
