/*
 * Looks up the title text and the horizontal list of a SlideImagesRender.ViewHolder by id, and
 * each lookup throws if the view is missing or has another type; unbind() nulls both fields and
 * throws if it runs again.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class SlideImagesRender$ViewHolder_ViewBinding implements Unbinder {
  private SlideImagesRender.ViewHolder target;

  @UiThread
  public SlideImagesRender$ViewHolder_ViewBinding(SlideImagesRender.ViewHolder target,
      View source) {
    this.target = target;

    target.mHwTitle = Utils.findRequiredViewAsType(source, R.id.hwTitle, "field 'mHwTitle'", TextView.class);
    target.mHwList = Utils.findRequiredViewAsType(source, R.id.hwList, "field 'mHwList'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideImagesRender.ViewHolder target = this.target;
    // The null check makes a second unbind fail instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHwTitle = null;
    target.mHwList = null;
  }
}
