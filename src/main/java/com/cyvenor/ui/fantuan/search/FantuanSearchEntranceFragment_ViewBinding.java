/*
 * Binds views for the fragment in the Butter Knife style. The constructor looks up five required
 * views in the inflated layout, assigns them to the fragment's package-visible fields, and wires
 * the clear-history button to the fragment's onClick through a debouncing listener. unbind nulls
 * those fields and detaches the listener, and it can run only once per binding.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgScrollView;
import com.cyvenor.widget.NoScrollGridView;

public class FantuanSearchEntranceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  private FantuanSearchEntranceFragment target;

  /**
   * Kept so unbind can remove the listener attached here.
   */
  private View clearHistoryView;

  @UiThread
  public FantuanSearchEntranceFragment_ViewBinding(final FantuanSearchEntranceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // the wrong type, so the layout must keep these ids.
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.llSearchHistory, "field 'llSearchHistory'", LinearLayout.class);
    target.searchHotkeyGridView = Utils.findRequiredViewAsType(source, R.id.searchHotkeyGridView, "field 'searchHotkeyGridView'", NoScrollGridView.class);
    target.searchHotkeyFrame = Utils.findRequiredViewAsType(source, R.id.searchHotkeyFrame, "field 'searchHotkeyFrame'", LinearLayout.class);
    target.svSearchHistoryLayer = Utils.findRequiredViewAsType(source, R.id.svSearchHistoryLayer, "field 'svSearchHistoryLayer'", MgScrollView.class);
    target.mHistoryFrame = Utils.findRequiredViewAsType(source, R.id.history_frame, "field 'mHistoryFrame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClick'");
    clearHistoryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanSearchEntranceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on these fields, such as the one in the hot keyword
    // callback, skip UI updates.
    target.llSearchHistory = null;
    target.searchHotkeyGridView = null;
    target.searchHotkeyFrame = null;
    target.svSearchHistoryLayer = null;
    target.mHistoryFrame = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
