/*
 * Binds the end row's hint TextView, found by R.id.tvTitle, into an EndHolder when the holder is
 * built, and releases it in unbind. The lookup throws if that view is absent or is not a TextView.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class VoteDetailAdapter$EndHolder_ViewBinding implements Unbinder {
  private VoteDetailAdapter.EndHolder target;

  @UiThread
  public VoteDetailAdapter$EndHolder_ViewBinding(VoteDetailAdapter.EndHolder target, View source) {
    this.target = target;

    target.mEndHint = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mEndHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailAdapter.EndHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as spent, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mEndHint = null;
  }
}
