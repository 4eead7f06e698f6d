/*
 * Implements view binding for the members fragment. The constructor looks up five views in the
 * given source view by ID and stores them in the fragment's fields, and unbind clears those
 * fields. The binding keeps the fragment as its target until unbind, so the fields are set and
 * cleared exactly once per binding object.
 */
package com.cyvenor.ui.fantuan.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanMembersFragment_ViewBinding implements Unbinder {
  private FantuanMembersFragment target;

  @UiThread
  public FantuanMembersFragment_ViewBinding(FantuanMembersFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the view is missing or has the wrong type; the
    // quoted field name is used in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'mTitle'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ivRecycler, "field 'mRecyclerView'", MGRecyclerView.class);
    // The no-network view is bound as a plain View, with no cast.
    target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanMembersFragment target = this.target;
    // A second unbind call throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mNoNetwork = null;
  }
}
