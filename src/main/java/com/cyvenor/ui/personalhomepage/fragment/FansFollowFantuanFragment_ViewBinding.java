/*
 * Binds a FansFollowFantuanFragment's list, empty-state container and empty-state text view to its
 * fields, and clears those fields on unbind. Every lookup is required and type-checked, so a
 * missing or mismatched view makes the constructor throw.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FansFollowFantuanFragment_ViewBinding implements Unbinder {
	private FansFollowFantuanFragment target;

	@UiThread
	public FansFollowFantuanFragment_ViewBinding(FansFollowFantuanFragment target, View source) {
		this.target = target;

		target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.ivRecycler, "field 'ivRecycler'", MGRecyclerView.class);
		target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", RelativeLayout.class);
		// This id comes from the `com.cyvenor.live.R` class rather than the app's own R. The view
		// with that id must still be inside `source`, or the lookup throws.
		target.mEmptyText = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'mEmptyText'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FansFollowFantuanFragment target = this.target;
		// Throws on a repeated unbind because `target` was nulled by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivRecycler = null;
		target.mLlEmpty = null;
		target.mEmptyText = null;
	}
}
