/*
 * Around-closure for lift: run unpacks the holder, activity and join point from the state array,
 * in the order lift packs them, calls liftBody and returns null since lift is void.
 */
package com.ixvonor.gamecenter.ui.videoclips;

import com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoClipsDemoHolderLiftClosure extends AroundClosure {
	public VideoClipsDemoHolderLiftClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		VideoClipsDemoHolder.liftBody((VideoClipsDemoHolder) objArr2[0], (MGGVideoClipsActivity) objArr2[1], (JoinPoint) objArr2[2]);
		return null;
	}
}
