/*
 * Replays an onFocusSearchFailed call on ViewPagerLayoutManager for AspectJ around advice and
 * returns whatever the body returns.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure45 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure45(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // The View comes right after the manager, then a boxed int in slot 2 unboxed with
    // Conversions.intValue, then the recycler, the state and the join point.
    return ViewPagerLayoutManager.onFocusSearchFailed_aroundBody44((ViewPagerLayoutManager) state[0], (View) state[1], Conversions.intValue(state[2]), (RecyclerView.Recycler) state[3], (RecyclerView.State) state[4], (JoinPoint) state[5]);
  }
}
