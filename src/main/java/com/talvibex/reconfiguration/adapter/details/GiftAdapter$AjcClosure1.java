package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.GiftVH;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GiftAdapter$AjcClosure1 extends a_2 {
  public GiftAdapter$AjcClosure1(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    GiftAdapter.bindContentViewHolder_aroundBody0(((GiftAdapter)state[0]),(GiftVH)state[1],e.a((Object)state[2]),(c)state[3]);
    return null;
  }
}
