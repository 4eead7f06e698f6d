/*
 * Fills the six view fields of a FantuanCaogaoFragment from an inflated view and clears them again
 * on unbind. The constructor uses ButterKnife's Utils.findRequiredViewAsType to look up each id
 * and cast the view to its field's type. It fails with an exception naming the field if a view is
 * missing.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanCaogaoFragment_ViewBinding implements Unbinder {
	private FantuanCaogaoFragment target;

	@UiThread
	public FantuanCaogaoFragment_ViewBinding(FantuanCaogaoFragment target, View source) {
		this.target = target;

		target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
		target.tv_edit = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_edit, "field 'tv_edit'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
		target.ll_bottom = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ll_bottom, "field 'll_bottom'", RelativeLayout.class);
		target.tv_delete = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.tv_delete, "field 'tv_delete'", TextView.class);
		target.ll_empty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FantuanCaogaoFragment target = this.target;
		// Because target is nulled below, a second unbind reaches this check and throws, so each
		// binding is released exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_back = null;
		target.tv_edit = null;
		target.mRecyclerView = null;
		target.ll_bottom = null;
		target.tv_delete = null;
		target.ll_empty = null;
	}
}
