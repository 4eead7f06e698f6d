package com.talvibex.reconfiguration.adapter.details;

import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.viewholder.details.CommentItemViewHolder;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class CommentAdapter$AjcClosure5 extends a_2 {
  public CommentAdapter$AjcClosure5(Object[] cFlow) {
    super(cFlow);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    CommentAdapter.bindItemViewHolder_aroundBody4(((CommentAdapter)state[0]),(CommentItemViewHolder)state[1],(Comment)state[2],e.a((Object)state[3]),(c)state[4]);
    return null;
  }
}
