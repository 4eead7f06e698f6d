/*
 * Connects ChannelLibrarySwitchActivity's titleBar and rvList to its layout and clears them in
 * unbind, which throws if called twice.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ChannelLibrarySwitchActivity_ViewBinding
  implements Unbinder
{
  private ChannelLibrarySwitchActivity activity;
  
  @UiThread
  public ChannelLibrarySwitchActivity_ViewBinding(ChannelLibrarySwitchActivity target)
  {
    // Uses the window's decor view as the root, so the whole window is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public ChannelLibrarySwitchActivity_ViewBinding(ChannelLibrarySwitchActivity target, View view)
  {
    this.activity = target;
    // titleBar's id comes from the player module's R, while rvList's comes from the activity
    // module's R.
    target.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", CustomizeTitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(view, com.rallerel.imgo.activity.R.id.rvList, "field 'rvList'", MGRecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ChannelLibrarySwitchActivity target = this.activity;
    if (target == null) {
      // A repeated unbind throws rather than doing nothing silently.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first is what makes any later call hit the check above.
    this.activity = null;
    target.titleBar = null;
    target.rvList = null;
  }
}
