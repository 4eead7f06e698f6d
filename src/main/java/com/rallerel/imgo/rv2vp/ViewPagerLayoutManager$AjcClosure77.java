/*
 * Replays scrollHorizontallyBy on ViewPagerLayoutManager for AspectJ advice, passing the stored
 * int, recycler and state, and boxing the int result.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure77 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure77(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slot 1 holds the boxed int argument, unboxed with Conversions.intValue. The int the body
    // returns is boxed again before it goes back to the advice.
    return Conversions.intObject(ViewPagerLayoutManager.scrollHorizontallyBy_aroundBody76((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (RecyclerView.Recycler) state[2], (RecyclerView.State) state[3], (JoinPoint) state[4]));
  }
}
