/*
 * Around-closure for the adapter's bind: run reads the adapter, view holder, boxed position and
 * join point from the state array in the order onBindViewHolder packs them, unboxes the position
 * and calls onBindViewHolderBody.
 */
package com.ixvonor.gamecenter.ui.videoclips.adapter;

import android.support.v7.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MGGVideoClipsAdapterBindClosure extends AroundClosure {
	public MGGVideoClipsAdapterBindClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		MGGVideoClipsAdapter.onBindViewHolderBody((MGGVideoClipsAdapter) objArr2[0], (RecyclerView.ViewHolder) objArr2[1], Conversions.intValue(objArr2[2]), (JoinPoint) objArr2[3]);
		return null;
	}
}
