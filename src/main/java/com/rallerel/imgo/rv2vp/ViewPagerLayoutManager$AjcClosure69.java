/*
 * Replays computeVerticalScrollRange on ViewPagerLayoutManager for AspectJ advice and returns the
 * int range boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure69 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure69(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // The manager, the RecyclerView.State and the join point are cast from the stored array in the
    // order they were packed.
    return Conversions.intObject(ViewPagerLayoutManager.computeVerticalScrollRange_aroundBody68((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
