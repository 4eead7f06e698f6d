/*
 * AspectJ around closure for getMoreLayout: run takes the adapter and join point from its state
 * array, calls the static layout body and returns the inflated footer layout.
 */
package com.talvibex.reconfiguration.adapter.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CommentAdapter$AjcClosure1 extends AroundClosure {
  public CommentAdapter$AjcClosure1(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    return CommentAdapter.getMoreLayout_aroundBody0(((CommentAdapter)state[0]),(JoinPoint)state[1]);
  }
}
