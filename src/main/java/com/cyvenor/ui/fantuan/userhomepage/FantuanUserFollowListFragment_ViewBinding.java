/*
 * Binds the follow-list fragment's title bar, recycler list, no_network view and that view's text
 * from the root view, and clears those four fields again in unbind, which may run only once.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanUserFollowListFragment_ViewBinding implements Unbinder {
  private FantuanUserFollowListFragment target;

  @UiThread
  public FantuanUserFollowListFragment_ViewBinding(FantuanUserFollowListFragment target,
      View source) {
    this.target = target;

    // The ids come from three different R classes, but every view must still be found under
    // source, and a missing id or wrong type throws here. mNotFollow is simply the view carrying
    // the no_network id.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mContentList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.contentList, "field 'mContentList'", MGRecyclerView.class);
    target.mNotFollow = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.no_network, "field 'mNotFollow'");
    target.mText = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.fantuan_no_network_txt, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a repeated unbind throw
    // IllegalStateException instead of passing silently.
    FantuanUserFollowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContentList = null;
    target.mNotFollow = null;
    target.mText = null;
  }
}
