/*
 * Connects VoteDetailFragment's recycler view, header layout, today-left text and rules image to
 * views under the fragment's layout root, resolving every id through the activity R class, and
 * nulls them again on unbind. Each lookup throws an exception naming the field when its view is
 * absent or has the wrong type.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VoteDetailFragment_ViewBinding implements Unbinder {
  private VoteDetailFragment target;

  @UiThread
  public VoteDetailFragment_ViewBinding(VoteDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ivRecycler, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mTxtTodayLeft = Utils.findRequiredViewAsType(source, R.id.txt_today_left, "field 'mTxtTodayLeft'", TextView.class);
    target.mImgRules = Utils.findRequiredViewAsType(source, R.id.img_rules, "field 'mImgRules'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the null check above. After
    // unbind the fragment must not use these four fields until it binds again.
    this.target = null;

    target.mRecyclerView = null;
    target.mRlHeader = null;
    target.mTxtTodayLeft = null;
    target.mImgRules = null;
  }
}
