package com.talvibex.reconfiguration.adapter.details;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class CommentAdapter$AjcClosure1 extends a_2 {
  public CommentAdapter$AjcClosure1(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    return CommentAdapter.getMoreLayout_aroundBody0(((CommentAdapter)state[0]),(c)state[1]);
  }
}
