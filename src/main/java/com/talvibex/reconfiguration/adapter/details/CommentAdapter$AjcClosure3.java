package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class CommentAdapter$AjcClosure3 extends a_2 {
  public CommentAdapter$AjcClosure3(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    CommentAdapter.bindMoreViewHolder_aroundBody2(((CommentAdapter)state[0]),(DetailCommonFootVH)state[1],(c)state[2]);
    return null;
  }
}
