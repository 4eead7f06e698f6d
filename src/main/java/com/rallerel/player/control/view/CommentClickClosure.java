/*
 * Wraps the comment button's saved click state so the try-catch aspect can later run the click
 * body through run.
 */
package com.rallerel.player.control.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentClickClosure extends AroundClosure {
    public CommentClickClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        // The slots must stay in the order CommentClickListener fills them: listener, clicked
        // view, join point.
        CommentClickListener.onClickBody((CommentClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
