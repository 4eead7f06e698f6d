package com.cyvenor.ui.fantuan.square.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds the views of FantuanBestFeedsActivity and routes clicks on ivBack, ivPublish and ivRule
 * to its onClick.
 */
public class FantuanBestFeedsActivity_ViewBinding implements Unbinder {
  private FantuanBestFeedsActivity target;

  private View ivBackView;
  private View ivPublishView;
  private View ivRuleView;

  @UiThread
  public FantuanBestFeedsActivity_ViewBinding(FantuanBestFeedsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FantuanBestFeedsActivity_ViewBinding(final FantuanBestFeedsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mBack' and method 'onClick'");
    target.mBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPublish, "field 'mPublish' and method 'onClick'");
    target.mPublish = view;
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRule, "field 'mRule' and method 'onClick'");
    target.mRule = Utils.castView(view, R.id.ivRule, "field 'mRule'", TextView.class);
    ivRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvTopics, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
    target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanBestFeedsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mPublish = null;
    target.mRule = null;
    target.mNoData = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
    target.mNoNetwork = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;
  }
}
