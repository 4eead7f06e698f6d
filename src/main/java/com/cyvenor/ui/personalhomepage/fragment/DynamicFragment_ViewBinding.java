/*
 * Binds a DynamicFragment's list, pull-to-refresh layout and empty-state container to its fields,
 * and clears them again on unbind. The constructor finds each view in `source` by id. Each lookup
 * throws if the view is absent or not of the requested type, so the inflated layout must contain
 * all three ids.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class DynamicFragment_ViewBinding implements Unbinder {
	private DynamicFragment target;

	@UiThread
	public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
		this.target = target;

		target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRvIndex'", MGRecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DynamicFragment target = this.target;
		// A second call finds `target` already null and throws, so a binding instance can be
		// cleared only once; `target` is nulled before the fields so this check holds.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvIndex = null;
		target.mRefreshLayout = null;
		target.mLlEmpty = null;
	}
}
