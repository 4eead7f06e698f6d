/*
 * Binds the tvName text view of a SuggestionRender.ViewHolder from an item view and clears it
 * again on unbind. The lookup throws if the layout has no view with that id.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class SuggestionRender$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionRender.ViewHolder target;

  @UiThread
  public SuggestionRender$ViewHolder_ViewBinding(SuggestionRender.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionRender.ViewHolder target = this.target;
    // The target is cleared before the field, so a second unbind call fails here instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
