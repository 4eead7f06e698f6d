/*
 * Replays computeVerticalScrollExtent on ViewPagerLayoutManager for AspectJ advice and returns the
 * int extent boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure65 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure65(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slot 0 is the receiver, slot 1 the RecyclerView.State and slot 2 the join point passed
    // through to the body.
    return Conversions.intObject(ViewPagerLayoutManager.computeVerticalScrollExtent_aroundBody64((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
