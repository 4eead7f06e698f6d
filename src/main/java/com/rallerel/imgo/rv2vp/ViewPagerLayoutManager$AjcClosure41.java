/*
 * Lets AspectJ around advice proceed into onLayoutCompleted of ViewPagerLayoutManager, using the
 * arguments captured at construction.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure41 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure41(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Only three slots are read: manager, layout state and join point. Null is returned because
    // the body is void.
    ViewPagerLayoutManager.onLayoutCompleted_aroundBody40((ViewPagerLayoutManager) state[0], (RecyclerView.State) state[1], (JoinPoint) state[2]);
    return null;
  }
}
