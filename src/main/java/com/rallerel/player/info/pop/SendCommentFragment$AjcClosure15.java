/*
 * AspectJ around-closure that calls the destroy body on the fragment and join point in its state,
 * boxing the primitive boolean result with Conversions so run can return an Object.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure15 extends AroundClosure {
	public SendCommentFragment$AjcClosure15(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		return Conversions.booleanObject(SendCommentFragment.destroy_aroundBody14((SendCommentFragment) ajc$state[0], (JoinPoint) ajc$state[1]));
	}
}
