/*
 * Binds the segment control and the height-wrapping pager of a TagListViewRender.ViewHolder by
 * view id from an item view, and fails if either id is absent. unbind detaches both fields again
 * and may be called only once per binding.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.WrapHeightViewPager;
import com.cyvenor.widget.segmentcontrol.SegmentControl;

public class TagListViewRender$ViewHolder_ViewBinding implements Unbinder {
  private TagListViewRender.ViewHolder target;

  @UiThread
  public TagListViewRender$ViewHolder_ViewBinding(TagListViewRender.ViewHolder target, View source) {
    this.target = target;

    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segmentControl, "field 'segmentControl'", SegmentControl.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListViewRender.ViewHolder target = this.target;
    // A null target means this binding was already undone, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both view fields are nulled after the target is cleared, so the holder drops its references
    // to the item's views.
    target.segmentControl = null;
    target.mViewPager = null;
  }
}
