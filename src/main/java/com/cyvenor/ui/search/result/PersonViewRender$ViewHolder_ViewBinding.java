/*
 * Fills the nine view fields of a PersonViewRender.ViewHolder from an item view and clears them
 * again, acting as the ButterKnife Unbinder that ButterKnife.bind locates for that holder by its
 * class name. Each view is looked up by resource id and cast to its declared type, and unbind
 * drops every reference once.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;

public class PersonViewRender$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind.
   */
  private PersonViewRender.ViewHolder target;

  @UiThread
  public PersonViewRender$ViewHolder_ViewBinding(PersonViewRender.ViewHolder target, View source) {
    this.target = target;

    // starIcon must be a GlideCircleImageView in the layout; a missing id or a view of another
    // type makes the lookup throw an exception naming the field.
    target.starIcon = Utils.findRequiredViewAsType(source, R.id.star_icon, "field 'starIcon'", GlideCircleImageView.class);
    target.starLiveIcon = Utils.findRequiredViewAsType(source, R.id.starLiveIcon, "field 'starLiveIcon'", ImageView.class);
    target.frStar = Utils.findRequiredViewAsType(source, R.id.frStar, "field 'frStar'", FrameLayout.class);
    target.roomBtn = Utils.findRequiredViewAsType(source, R.id.roomBtn, "field 'roomBtn'", TextView.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'starName'", TextView.class);
    target.starDesc = Utils.findRequiredViewAsType(source, R.id.star_desc, "field 'starDesc'", TextView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    target.starRank = Utils.findRequiredViewAsType(source, R.id.star_rank, "field 'starRank'", TextView.class);
    target.rankArrow = Utils.findRequiredViewAsType(source, R.id.star_rank_arrow, "field 'rankArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonViewRender.ViewHolder target = this.target;
    // Calling unbind twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starIcon = null;
    target.starLiveIcon = null;
    target.frStar = null;
    target.roomBtn = null;
    target.starName = null;
    target.starDesc = null;
    target.rankLayout = null;
    target.starRank = null;
    target.rankArrow = null;
  }
}
