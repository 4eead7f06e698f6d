/*
 * Replays a captured getMeasureView call on ViewPagerLayoutManager when AspectJ advice proceeds,
 * and hands the body's result back to the advice.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure39 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure39(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slot 3 holds a boxed int that Conversions.intValue unboxes. The array passed to run is
    // ignored in favour of the stored state.
    return ViewPagerLayoutManager.getMeasureView_aroundBody38((ViewPagerLayoutManager) state[0], (RecyclerView.Recycler) state[1], (RecyclerView.State) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
  }
}
