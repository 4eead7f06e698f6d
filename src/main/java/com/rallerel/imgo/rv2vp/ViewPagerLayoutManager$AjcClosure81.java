/*
 * Replays scrollBy on ViewPagerLayoutManager for AspectJ advice, passing the stored int, recycler
 * and state, and returning the int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure81 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure81(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slot 1 is unboxed before the call and the int result is boxed with Conversions.intObject
    // afterwards, because run deals only in Objects.
    return Conversions.intObject(ViewPagerLayoutManager.scrollBy_aroundBody80((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (RecyclerView.Recycler) state[2], (RecyclerView.State) state[3], (JoinPoint) state[4]));
  }
}
