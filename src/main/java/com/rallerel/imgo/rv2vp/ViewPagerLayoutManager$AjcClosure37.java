/*
 * Holds the arguments of a ViewPagerLayoutManager onLayoutChildren call so that AspectJ around
 * advice can later run the original body.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure37 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure37(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slots are read in the order they were packed: manager, recycler, state, join point. The body
    // is void, so run returns null.
    ViewPagerLayoutManager.onLayoutChildren_aroundBody36((ViewPagerLayoutManager) state[0], (RecyclerView.Recycler) state[1], (RecyclerView.State) state[2], (JoinPoint) state[3]);
    return null;
  }
}
