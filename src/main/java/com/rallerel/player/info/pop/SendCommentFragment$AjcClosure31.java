/*
 * AspectJ around-closure for showAddVideo that passes the fragment and join point from its state.
 * Run declares IOException so that exception can pass out of the body.
 */
package com.rallerel.player.info.pop;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure31 extends AroundClosure {
	public SendCommentFragment$AjcClosure31(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws IOException {
		Object[] ajc$state = state;
		SendCommentFragment.showAddVideo_aroundBody30((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]);
		return null;
	}
}
