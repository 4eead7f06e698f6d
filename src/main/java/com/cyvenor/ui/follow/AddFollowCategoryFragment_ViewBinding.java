/*
 * Finds the fragment's list and progress wheel views in the given root and assigns them to its
 * fields, failing if either view is missing or has another type; unbind clears both fields.
 */
package com.cyvenor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.ProgressWheel;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class AddFollowCategoryFragment_ViewBinding implements Unbinder {
  private AddFollowCategoryFragment target;

  @UiThread
  public AddFollowCategoryFragment_ViewBinding(AddFollowCategoryFragment target, View source) {
    this.target = target;

    target.rvFollowList = Utils.findRequiredViewAsType(source, R.id.rvFollowList, "field 'rvFollowList'", MGRecyclerView.class);
    // This id comes from com.cyvenor.live.R, while the list id comes from the imgo R.
    target.mProgressWheel = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFollowCategoryFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollowList = null;
    target.mProgressWheel = null;
  }
}
