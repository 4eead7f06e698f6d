/*
 * AspectJ around-closure for the long overload of updateProgress. State[1] holds a boxed long that
 * Conversions.longValue unwraps, and the fragment and join point sit at indices 0 and 2.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure37 extends AroundClosure {
	public SendCommentFragment$AjcClosure37(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.updateProgress_aroundBody36((SendCommentFragment) ajc$state[0], Conversions.longValue(ajc$state[1]), (JoinPoint) ajc$state[2]);
		return null;
	}
}
