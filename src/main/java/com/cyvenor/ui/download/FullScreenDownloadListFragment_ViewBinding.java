/*
 * Looks up the eleven views of the full-screen download list layout and stores them in the
 * fragment's fields. No click listeners are attached here, so unbind only has to null the fields.
 * The constructor runs on the UI thread after the layout is inflated; a missing id or a wrong view
 * type throws IllegalStateException naming the field. unbind succeeds once, and a second call
 * throws.
 */
package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FullScreenDownloadListFragment_ViewBinding implements Unbinder {
  private FullScreenDownloadListFragment target;

  @UiThread
  public FullScreenDownloadListFragment_ViewBinding(FullScreenDownloadListFragment target,
      View source) {
    this.target = target;

    // Several field names do not match their ids: llEmpty reads llEmptyView, txtSelectDefinition
    // reads tv_current_defination, tvCacheAll reads tv_memory and tvStorageInfo reads
    // tv_all_memory. When renaming a layout id, change the id here, not the field name.
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmpty'", LinearLayout.class);
    target.txtSelectDefinition = Utils.findRequiredViewAsType(source, R.id.tv_current_defination, "field 'txtSelectDefinition'", TextView.class);
    target.ll_choose_definition = Utils.findRequiredViewAsType(source, R.id.ll_choose_defination, "field 'll_choose_definition'", LinearLayout.class);
    // This id comes from the com.rallerel.player R class, so the layout must contain that module's
    // recyclerView.
    target.rvPlayerDownload = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.recyclerView, "field 'rvPlayerDownload'", MGRecyclerView.class);
    target.rl_definition_contain = Utils.findRequiredViewAsType(source, R.id.rl_definition_contain, "field 'rl_definition_contain'", RelativeLayout.class);
    target.ll_definition_contain = Utils.findRequiredViewAsType(source, R.id.ll_definition_contain, "field 'll_definition_contain'", LinearLayout.class);
    target.tvCacheAll = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvCacheAll'", TextView.class);
    target.tvStorageInfo = Utils.findRequiredViewAsType(source, R.id.tv_all_memory, "field 'tvStorageInfo'", TextView.class);
    target.rlLoadingView = Utils.findRequiredViewAsType(source, R.id.rlLoadingView, "field 'rlLoadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDownloadListFragment target = this.target;
    // The null check rejects a second unbind. Clearing target straight after it makes any later
    // call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds no views, so code that may run later must test for null,
    // as the definition-panel click handler does for ll_definition_contain.
    target.llHolder = null;
    target.rlDownload = null;
    target.llEmpty = null;
    target.txtSelectDefinition = null;
    target.ll_choose_definition = null;
    target.rvPlayerDownload = null;
    target.rl_definition_contain = null;
    target.ll_definition_contain = null;
    target.tvCacheAll = null;
    target.tvStorageInfo = null;
    target.rlLoadingView = null;
  }
}
