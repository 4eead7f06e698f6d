/*
 * Lets AspectJ around advice proceed into onDetachedFromWindow of ViewPagerLayoutManager with the
 * stored RecyclerView and recycler.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure9 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure9(Object[] os) {
    // The superclass keeps this array as the state field that run reads.
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // The slots are read as manager, RecyclerView, recycler and join point. Null is returned
    // because the body is void.
    ViewPagerLayoutManager.onDetachedFromWindow_aroundBody8((ViewPagerLayoutManager) state[0], (RecyclerView) state[1], (RecyclerView.Recycler) state[2], (JoinPoint) state[3]);
    return null;
  }
}
