/*
 * AspectJ around closure for bindMoreViewHolder. State holds the adapter, the footer holder and
 * the join point in that order. run calls the static body and returns null because the method is
 * void.
 */
package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CommentAdapter$AjcClosure3 extends AroundClosure {
  public CommentAdapter$AjcClosure3(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    CommentAdapter.bindMoreViewHolder_aroundBody2(((CommentAdapter)state[0]),(DetailCommonFootVH)state[1],(JoinPoint)state[2]);
    return null;
  }
}
