/*
 * Replays computeHorizontalScrollExtent on ViewPagerLayoutManager for AspectJ advice and returns
 * the int extent boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure63 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure63(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // State is read from the field the constructor filled, and the argument array given to run is
    // not consulted.
    return Conversions.intObject(ViewPagerLayoutManager.computeHorizontalScrollExtent_aroundBody62((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
