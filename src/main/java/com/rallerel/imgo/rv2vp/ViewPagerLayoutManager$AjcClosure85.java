/*
 * Replays useMaxVisibleCount on ViewPagerLayoutManager for AspectJ advice and boxes the boolean
 * result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure85 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure85(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Conversions.booleanObject wraps the primitive boolean so that it can travel back through the
    // Object return of run.
    return Conversions.booleanObject(ViewPagerLayoutManager.useMaxVisibleCount_aroundBody84((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]));
  }
}
