/*
 * Replays an onAddFocusables call on ViewPagerLayoutManager for AspectJ around advice and returns
 * its boolean result boxed as an Object.
 */
package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure43 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure43(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) throws Throwable {
    Object[] state = this.state;
    // Slots 3 and 4 hold two boxed ints that are unboxed with Conversions.intValue. The boolean
    // result is boxed again with Conversions.booleanObject because run must return Object.
    return Conversions.booleanObject(ViewPagerLayoutManager.onAddFocusables_aroundBody42((ViewPagerLayoutManager) state[0], (RecyclerView) state[1], (ArrayList) state[2], Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint) state[5]));
  }
}
