/*
 * AspectJ around closure for GiftAdapter.bindContentViewHolder. State holds the adapter, the gift
 * holder, the boxed position and the join point. run unboxes the position, calls the static body
 * and returns null.
 */
package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.GiftVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GiftAdapter$AjcClosure1 extends AroundClosure {
  public GiftAdapter$AjcClosure1(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    GiftAdapter.bindContentViewHolder_aroundBody0(((GiftAdapter)state[0]),(GiftVH)state[1],Conversions.intValue((Object)state[2]),(JoinPoint)state[3]);
    return null;
  }
}
