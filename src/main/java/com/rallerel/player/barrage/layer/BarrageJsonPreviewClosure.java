/*
 * Runs previewCacheBody with the callback at state[0], the cached entity at state[1] and the join
 * point at state[2]; args are ignored, null returned.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.BarrageJsonEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageJsonPreviewClosure extends AroundClosure {
	public BarrageJsonPreviewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BarrageJsonCallback.previewCacheBody((BarrageJsonCallback)state[0], (BarrageJsonEntity)state[1], (JoinPoint)state[2]);
		return null;
	}
}
