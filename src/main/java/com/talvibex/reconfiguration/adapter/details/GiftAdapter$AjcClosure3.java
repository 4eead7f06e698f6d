package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GiftAdapter$AjcClosure3 extends a_2 {
  public GiftAdapter$AjcClosure3(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    GiftAdapter.bindFootViewHolder_aroundBody2(((GiftAdapter)state[0]),(DetailCommonFootVH)state[1],e.a((Object)state[2]),(c)state[3]);
    return null;
  }
}
