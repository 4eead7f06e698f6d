/*
 * Replays a getMovement call on ViewPagerLayoutManager for AspectJ advice, passing the stored int
 * argument and boxing the int result.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Injected Code
public class ViewPagerLayoutManager$AjcClosure47 extends AroundClosure {
  public ViewPagerLayoutManager$AjcClosure47(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Unboxing slot 1 and boxing the result with Conversions.intObject lets a body with primitive
    // types fit the Object-typed run method.
    return Conversions.intObject(ViewPagerLayoutManager.getMovement_aroundBody46((ViewPagerLayoutManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
  }
}
