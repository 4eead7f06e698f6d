/*
 * AspectJ around closure for bindItemViewHolder. Its state order must match the array built in
 * CommentAdapter.bindItemViewHolder: adapter, holder, comment, boxed position, join point.
 */
package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.viewholder.details.CommentItemViewHolder;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CommentAdapter$AjcClosure5 extends AroundClosure {
  public CommentAdapter$AjcClosure5(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // The position is stored boxed as an Object, so Conversions.intValue turns it back into an int
    // before the body is called.
    CommentAdapter.bindItemViewHolder_aroundBody4(((CommentAdapter)state[0]),(CommentItemViewHolder)state[1],(Comment)state[2],Conversions.intValue((Object)state[3]),(JoinPoint)state[4]);
    return null;
  }
}
