/*
 * Lets AspectJ around advice proceed into resetViewProperty of ViewPagerLayoutManager with the
 * stored View and join point.
 */
package com.rallerel.imgo.rv2vp;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure89 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure89(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // The View sits in slot 1, right after the manager. Null is returned because the body is void.
    ViewPagerLayoutManager.resetViewProperty_aroundBody88((ViewPagerLayoutManager) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
