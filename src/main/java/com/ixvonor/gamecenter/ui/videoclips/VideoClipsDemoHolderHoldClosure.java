/*
 * Around-closure for hold: run unpacks the holder, activity and join point from the state array,
 * in the order hold packs them, calls holdBody and returns null since hold is void.
 */
package com.ixvonor.gamecenter.ui.videoclips;

import com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoClipsDemoHolderHoldClosure extends AroundClosure {
	public VideoClipsDemoHolderHoldClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) throws Throwable {
		Object[] objArr2 = this.state;
		VideoClipsDemoHolder.holdBody((VideoClipsDemoHolder) objArr2[0], (MGGVideoClipsActivity) objArr2[1], (JoinPoint) objArr2[2]);
		return null;
	}
}
