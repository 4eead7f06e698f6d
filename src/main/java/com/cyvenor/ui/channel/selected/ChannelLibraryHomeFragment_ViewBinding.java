/*
 * Connects ChannelLibraryHomeFragment's view fields to an inflated layout and later disconnects
 * them. The constructor looks up five views by id and fails if a required view is missing or has
 * the wrong type. unbind nulls the same five fields and may be called only once.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ChannelLibraryHomeFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private ChannelLibraryHomeFragment fragment;
  
  @UiThread
  public ChannelLibraryHomeFragment_ViewBinding(ChannelLibraryHomeFragment target, View view)
  {
    this.fragment = target;
    target.llTagLayout = Utils.findRequiredViewAsType(view, R.id.llTagLayout, "field 'llTagLayout'", LinearLayout.class);
    target.tvTags = Utils.findRequiredViewAsType(view, R.id.tvTags, "field 'tvTags'", TextView.class);
    target.rvIndex = Utils.findRequiredViewAsType(view, R.id.rvIndex, "field 'rvIndex'", MGRecyclerView.class);
    target.llFilterLayoutLayer = Utils.findRequiredViewAsType(view, R.id.llFilterLayoutLayer, "field 'llFilterLayoutLayer'", LinearLayout.class);
    // content comes from the base module's R and is kept as a plain View with no type check.
    target.content = Utils.findRequiredView(view, com.rallerel.base.R.id.content, "field 'content'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ChannelLibraryHomeFragment target = this.fragment;
    // A repeated unbind throws rather than doing nothing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first is what makes any later call hit the check above.
    this.fragment = null;
    target.llTagLayout = null;
    target.tvTags = null;
    target.rvIndex = null;
    target.llFilterLayoutLayer = null;
    target.content = null;
  }
}
