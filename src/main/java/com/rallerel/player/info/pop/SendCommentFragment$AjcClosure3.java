/*
 * AspectJ around-closure that calls the initListener body with the fragment, the View kept in
 * state[1] and the join point in state[2], then returns null.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure3 extends AroundClosure {
	public SendCommentFragment$AjcClosure3(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.initListener_aroundBody2((SendCommentFragment) ajc$state[0], (View) ajc$state[1], (JoinPoint) ajc$state[2]);
		return null;
	}
}
