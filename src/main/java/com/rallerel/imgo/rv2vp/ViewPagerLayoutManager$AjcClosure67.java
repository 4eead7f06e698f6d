/*
 * Replays computeHorizontalScrollRange on ViewPagerLayoutManager for AspectJ advice and returns
 * the int range boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure67 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure67(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Conversions.intObject wraps the primitive result because run must return Object to the
    // advice that proceeds.
    return Conversions.intObject(ViewPagerLayoutManager.computeHorizontalScrollRange_aroundBody66((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]));
  }
}
