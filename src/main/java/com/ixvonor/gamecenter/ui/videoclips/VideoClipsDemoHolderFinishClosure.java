/*
 * Adapts the aspect's around-closure to finishFirstVideoPlayActivityBody, reading the holder and
 * the join point from the state array in the order the caller packed them.
 */
package com.ixvonor.gamecenter.ui.videoclips;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoClipsDemoHolderFinishClosure extends AroundClosure {
	public VideoClipsDemoHolderFinishClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		VideoClipsDemoHolder.finishFirstVideoPlayActivityBody((VideoClipsDemoHolder) objArr2[0], (JoinPoint) objArr2[1]);
		return null;
	}
}
