/*
 * Replays computeHorizontalScrollOffset on ViewPagerLayoutManager for AspectJ advice, passing the
 * stored RecyclerView.State and boxing the int result.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure59 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure59(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // The int result is boxed with Conversions.intObject, so the code that proceeds has to unbox
    // it to get the number back.
    return Conversions.intObject(ViewPagerLayoutManager.computeHorizontalScrollOffset_aroundBody58((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
