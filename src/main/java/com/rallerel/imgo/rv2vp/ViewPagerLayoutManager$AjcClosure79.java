/*
 * Replays scrollVerticallyBy on ViewPagerLayoutManager for AspectJ advice, passing the stored int,
 * recycler and state, and boxing the int result.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure79 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure79(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // The stored slots follow the order manager, boxed int, recycler, state, join point. A wrong
    // order would make a cast here throw ClassCastException.
    return Conversions.intObject(ViewPagerLayoutManager.scrollVerticallyBy_aroundBody78((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (RecyclerView.Recycler) state[2], (RecyclerView.State) state[3], (JoinPoint) state[4]));
  }
}
