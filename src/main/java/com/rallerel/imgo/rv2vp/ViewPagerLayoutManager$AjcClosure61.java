/*
 * Replays computeVerticalScrollOffset on ViewPagerLayoutManager for AspectJ advice, using the
 * stored manager, RecyclerView.State and join point.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure61 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure61(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Casting fails if the slots were packed in a different order, and the int result comes back
    // boxed as an Object.
    return Conversions.intObject(ViewPagerLayoutManager.computeVerticalScrollOffset_aroundBody60((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
