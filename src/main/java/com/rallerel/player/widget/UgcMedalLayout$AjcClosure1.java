/*
 * AspectJ around-closure for updateMedals. It reads the layout, the medal list, the uid, the boxed
 * dataType and the join point from its state array, in that order. It unboxes dataType with
 * Conversions.intValue, calls updateMedalsBody and returns null.
 */
package com.rallerel.player.widget;

import com.rallerel.player.bean.UgcBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UgcMedalLayout$AjcClosure1 extends AroundClosure {
  public UgcMedalLayout$AjcClosure1(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    UgcMedalLayout.updateMedalsBody((UgcMedalLayout)state[0], (List<UgcBean.MedalBean>)state[1], (String)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
    return null;
  }
}
