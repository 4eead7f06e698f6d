/*
 * Looks up the two entries of a DqcrossViewRender.ViewHolder, each a container with a name text
 * and a corner text, and clears them again on unbind. All six ids are required, so a layout
 * missing any of them fails at lookup.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class DqcrossViewRender$ViewHolder_ViewBinding implements Unbinder {
  private DqcrossViewRender.ViewHolder target;

  @UiThread
  public DqcrossViewRender$ViewHolder_ViewBinding(DqcrossViewRender.ViewHolder target, View source) {
    this.target = target;

    // The containers are bound as plain View because the renderer only sets their visibility and
    // click listeners.
    target.rlContent1 = Utils.findRequiredView(source, R.id.rlContent1, "field 'rlContent1'");
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvRightCorner1 = Utils.findRequiredViewAsType(source, R.id.tvRightCorner1, "field 'tvRightCorner1'", TextView.class);
    target.rlContent2 = Utils.findRequiredView(source, R.id.rlContent2, "field 'rlContent2'");
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvRightCorner2 = Utils.findRequiredViewAsType(source, R.id.tvRightCorner2, "field 'tvRightCorner2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DqcrossViewRender.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent1 = null;
    target.tvName1 = null;
    target.tvRightCorner1 = null;
    target.rlContent2 = null;
    target.tvName2 = null;
    target.tvRightCorner2 = null;
  }
}
