/*
 * Lets AspectJ around advice proceed into layoutItems of ViewPagerLayoutManager with the stored
 * recycler and join point.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure83 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure83(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Three slots are read: manager, recycler and join point. Null is returned because the body is
    // void.
    ViewPagerLayoutManager.layoutItems_aroundBody82((ViewPagerLayoutManager) state[0], (RecyclerView.Recycler) state[1], (JoinPoint) state[2]);
    return null;
  }
}
