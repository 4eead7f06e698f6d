/*
 * Replays getProperty on ViewPagerLayoutManager for AspectJ advice, passing the stored int and
 * returning the float result boxed.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure53 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure53(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Conversions.floatObject boxes the primitive float so that it can pass back through the
    // Object return of run.
    return Conversions.floatObject(ViewPagerLayoutManager.getProperty_aroundBody52((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
  }
}
