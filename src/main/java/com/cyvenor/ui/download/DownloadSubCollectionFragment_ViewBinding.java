/*
 * Binds the views of a download sub-collection fragment's inflated layout to the fragment's
 * fields, and sends clicks on six of them to the fragment's single onClick, which must tell them
 * apart by the clicked view. The constructor runs on the UI thread after the layout is inflated.
 * unbind reverses the binding once: it nulls the fragment's fields and detaches the listeners. The
 * private View fields keep the clickable views so that unbind can still reach them after it has
 * cleared the fragment's own fields.
 */
package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class DownloadSubCollectionFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, so a second unbind finds null and throws.
   */
  private DownloadSubCollectionFragment target;

  /**
   * This field and the five below it are kept only so that unbind can remove each click listener,
   * because the fragment's field for the same view is already null by then.
   */
  private View llGetMoreView;

  private View llBackViewHolder;

  private View btnSelectAllView;

  private View btnDeleteView;

  private View tvRightView;

  private View viewShadowView;

  @UiThread
  public DownloadSubCollectionFragment_ViewBinding(final DownloadSubCollectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Every findRequired call throws IllegalStateException if the id is missing or the view has
    // the wrong type, so the layout must contain all twelve ids; the quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    // The lookup and the cast are done in two steps because the same View is needed both for the
    // field and for attaching the listener; the text names both the field and onClick for the
    // error message.
    view = Utils.findRequiredView(source, R.id.llGetMore, "field 'llGetMore' and method 'onClick'");
    target.llGetMore = Utils.castView(view, R.id.llGetMore, "field 'llGetMore'", LinearLayout.class);
    llGetMoreView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap reaches
    // target.onClick once. It passes along the clicked view, which is how onClick distinguishes
    // the six sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This id and tvRight, txtCenterTitle come from the com.cyvenor.live R class, so that module's
    // layout ids must exist in the inflated view.
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.llBackView, "field 'llBackView' and method 'onClick'");
    target.llBackView = Utils.castView(view, com.cyvenor.live.R.id.llBackView, "field 'llBackView'", LinearLayout.class);
    llBackViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txtCenterTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.txtCenterTitle, "field 'txtCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", TextView.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, com.cyvenor.live.R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow' and method 'onClick'");
    // viewShadow is kept as a plain View with no cast, so any view type at view_shadow is
    // accepted.
    target.viewShadow = view;
    viewShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These last three views get no click listener, so they have no private holder field and
    // unbind only nulls them.
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
    target.llFooterInfo = Utils.findRequiredViewAsType(source, R.id.ll_footer_info, "field 'llFooterInfo'", LinearLayout.class);
    target.tvStorageInfo = Utils.findRequiredViewAsType(source, R.id.tvStorageInfo, "field 'tvStorageInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSubCollectionFragment target = this.target;
    // Guards against unbinding twice. Clearing target right after the check makes any later call
    // hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llDelete = null;
    target.llGetMore = null;
    target.llBackView = null;
    target.txtCenterTitle = null;
    target.btnSelectAll = null;
    target.btnDelete = null;
    target.tvRight = null;
    target.viewShadow = null;
    target.rlAdLayout = null;
    target.llFooterInfo = null;
    target.tvStorageInfo = null;

    // Each anonymous listener captures the target fragment. Removing them stops a view that lives
    // on from holding the fragment after unbind.
    llGetMoreView.setOnClickListener(null);
    llGetMoreView = null;
    llBackViewHolder.setOnClickListener(null);
    llBackViewHolder = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    viewShadowView.setOnClickListener(null);
    viewShadowView = null;
  }
}
