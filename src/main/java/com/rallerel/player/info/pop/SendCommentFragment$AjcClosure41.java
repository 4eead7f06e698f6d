/*
 * AspectJ around-closure that calls the showSoftInput body with the fragment, the EditText stored
 * in state[1] and the join point in state[2], then returns null.
 */
package com.rallerel.player.info.pop;

import android.widget.EditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure41 extends AroundClosure {
	public SendCommentFragment$AjcClosure41(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.showSoftInput_aroundBody40((SendCommentFragment) ajc$state[0], (EditText) ajc$state[1], (JoinPoint) ajc$state[2]);
		return null;
	}
}
