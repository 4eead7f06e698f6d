/*
 * AspectJ around closure for GiftAdapter.bindFootViewHolder. State is unpacked as adapter, footer
 * holder, boxed position and join point, the same order the adapter builds. run returns null for
 * the void body.
 */
package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GiftAdapter$AjcClosure3 extends AroundClosure {
  public GiftAdapter$AjcClosure3(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    GiftAdapter.bindFootViewHolder_aroundBody2(((GiftAdapter)state[0]),(DetailCommonFootVH)state[1],Conversions.intValue((Object)state[2]),(JoinPoint)state[3]);
    return null;
  }
}
