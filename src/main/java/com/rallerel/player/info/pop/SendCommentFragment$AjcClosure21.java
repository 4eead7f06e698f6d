/*
 * AspectJ around-closure that runs the openAlbum body with the fragment, the BoxingConfig.Mode
 * from state[1] and the join point from state[2], then returns null.
 */
package com.rallerel.player.info.pop;

import com.bilibili.boxing.model.config.BoxingConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendCommentFragment$AjcClosure21 extends AroundClosure {
	public SendCommentFragment$AjcClosure21(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$args) {
		Object[] ajc$state = state;
		SendCommentFragment.openAlbum_aroundBody20((SendCommentFragment) ajc$state[0], (BoxingConfig.Mode) ajc$state[1], (JoinPoint) ajc$state[2]);
		return null;
	}
}
