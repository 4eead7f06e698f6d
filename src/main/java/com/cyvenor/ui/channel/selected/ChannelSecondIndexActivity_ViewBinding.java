/*
 * Connects a ChannelSecondIndexActivity to its header views, such as the back, share and search
 * rows and the title text and arrow. Either constructor fills the activity's fields by looking up
 * each id under a root view, and every view is required to exist with the expected type. unbind
 * nulls the same fields and clears the target, so calling it a second time throws.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ChannelSecondIndexActivity_ViewBinding implements Unbinder {
  private ChannelSecondIndexActivity target;

  @UiThread
  public ChannelSecondIndexActivity_ViewBinding(ChannelSecondIndexActivity target) {
    // Searching from the window's decor view reaches the whole activity layout. This form
    // therefore only works once the activity's window exists and its content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelSecondIndexActivity_ViewBinding(ChannelSecondIndexActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.ivTitleArrow, "field 'ivTitleArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSecondIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llShare = null;
    target.llSearch = null;
    target.llTitle = null;
    target.ivTitleArrow = null;
  }
}
