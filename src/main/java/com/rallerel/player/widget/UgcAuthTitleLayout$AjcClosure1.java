/*
 * AspectJ around-closure that unpacks the layout and join point from its state array, in that
 * order, and runs initBody; it ignores run's args and returns null.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UgcAuthTitleLayout$AjcClosure1 extends AroundClosure {
  public UgcAuthTitleLayout$AjcClosure1(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    UgcAuthTitleLayout.initBody((UgcAuthTitleLayout)state[0], (JoinPoint)state[1]);
    return null;
  }
}
