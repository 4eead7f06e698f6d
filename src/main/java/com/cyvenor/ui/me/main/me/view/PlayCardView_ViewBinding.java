/*
 * Fills PlayCardView's icon, title, history list and history entry fields from a source view for
 * ButterKnife, and nulls them on unbind. The icon and title ids come from one R class and the two
 * history ids from the app's R, matching the @BindView annotations on the fields.
 */
package com.cyvenor.ui.me.main.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class PlayCardView_ViewBinding implements Unbinder {
  private PlayCardView target;

  @UiThread
  public PlayCardView_ViewBinding(PlayCardView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Each lookup throws when its id is missing or the view has the wrong type, so the inflated
    // layout must hold all four.
    target.mPlayHistoryRecyclerview = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.play_history_recyclerview, "field 'mPlayHistoryRecyclerview'", RecyclerView.class);
    // The history entry is bound as a plain View, so any view type is accepted for it.
    target.mHistoryPlayView = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.history_play, "field 'mHistoryPlayView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCardView target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mPlayHistoryRecyclerview = null;
    target.mHistoryPlayView = null;
  }
}
