/*
 * Lets AspectJ around advice proceed into onAdapterChanged of ViewPagerLayoutManager with the two
 * captured adapter arguments.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure55 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure55(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Slots 1 and 2 are both cast to RecyclerView.Adapter, so their order in the packed array
    // decides which adapter is passed first.
    ViewPagerLayoutManager.onAdapterChanged_aroundBody54((ViewPagerLayoutManager) state[0], (RecyclerView.Adapter) state[1], (RecyclerView.Adapter) state[2], (JoinPoint) state[3]);
    return null;
  }
}
