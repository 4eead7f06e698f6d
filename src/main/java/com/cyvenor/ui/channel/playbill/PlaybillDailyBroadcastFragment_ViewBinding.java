/*
 * Binds the fragment's recycler view field to the rvList view of an inflated layout and clears it
 * again on unbind.
 */
package com.cyvenor.ui.channel.playbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class PlaybillDailyBroadcastFragment_ViewBinding implements Unbinder {
  private PlaybillDailyBroadcastFragment target;

  @UiThread
  public PlaybillDailyBroadcastFragment_ViewBinding(PlaybillDailyBroadcastFragment target,
      View source) {
    this.target = target;

    // Throws when the layout has no rvList view or that view is not an MGRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybillDailyBroadcastFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
