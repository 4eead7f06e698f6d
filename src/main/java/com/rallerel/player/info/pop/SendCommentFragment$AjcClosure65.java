/*
 * AspectJ around-closure for onRequestPermissionsResult. Only the request code needs
 * Conversions.intValue, because the permissions String[] and the grant-results int[] are already
 * objects and are cast directly; the join point comes last.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendCommentFragment$AjcClosure65 extends AroundClosure {
	public SendCommentFragment$AjcClosure65(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) throws Throwable {
		Object[] ajc$state = state;
		SendCommentFragment.onRequestPermissionsResult_aroundBody64((SendCommentFragment) ajc$state[0], Conversions.intValue(ajc$state[1]), (String[]) ajc$state[2], (int[]) ajc$state[3], (JoinPoint) ajc$state[4]);
		return null;
	}
}
