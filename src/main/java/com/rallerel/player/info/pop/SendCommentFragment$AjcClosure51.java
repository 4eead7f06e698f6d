/*
 * AspectJ around-closure that calls the onHandleMessage body with the fragment, the Message in
 * state[1] and the join point in state[2], then returns null.
 */
package com.rallerel.player.info.pop;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure51 extends AroundClosure {
	public SendCommentFragment$AjcClosure51(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.onHandleMessage_aroundBody50((SendCommentFragment) ajc$state[0], (Message) ajc$state[1], (JoinPoint) ajc$state[2]);
		return null;
	}
}
