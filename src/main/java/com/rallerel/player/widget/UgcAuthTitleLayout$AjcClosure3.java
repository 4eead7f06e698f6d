/*
 * AspectJ around-closure that unpacks the layout, the UgcBean and the join point from its state
 * array, in that order, and calls updateAuthTitleBody. It ignores run's args and returns null.
 */
package com.rallerel.player.widget;

import com.rallerel.player.bean.UgcBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UgcAuthTitleLayout$AjcClosure3 extends AroundClosure {
  public UgcAuthTitleLayout$AjcClosure3(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    UgcAuthTitleLayout.updateAuthTitleBody((UgcAuthTitleLayout)state[0], (UgcBean)state[1], (JoinPoint)state[2]);
    return null;
  }
}
