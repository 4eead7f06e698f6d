/*
 * Connects the share sheet's views to the fragment. It looks up the exit button, stores it in the
 * fragment's mExitFantuan field, and routes taps on the exit button, the background, the five
 * share targets and cancel to onViewClicked. Each listener is a debouncing listener, so rapid
 * repeat taps are filtered out before they reach the fragment. The view references are kept so
 * that unbind can detach every listener, and unbind may run only once per binding.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class FantuanUserHomePageSharedialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private FantuanUserHomePageSharedialog target;

  private View viewExitFantuan;

  private View viewShareBg;

  private View viewShareWechatFriends;

  private View viewShareWechat;

  private View viewShareWeibo;

  private View viewShareQQ;

  private View viewShareQzone;

  private View viewCancel;

  @UiThread
  public FantuanUserHomePageSharedialog_ViewBinding(FantuanUserHomePageSharedialog target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id, and the message names the field and method
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.exit_fantuan, "field 'mExitFantuan' and method 'onViewClicked'");
    // castView checks that the view is a TextView before it is stored on the fragment.
    target.mExitFantuan = Utils.castView(view, R.id.exit_fantuan, "field 'mExitFantuan'", TextView.class);
    viewExitFantuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for clicks are not stored on the fragment, only in this binding so they can
    // be unbound later.
    view = Utils.findRequiredView(source, R.id.shareBg, "method 'onViewClicked'");
    viewShareBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareWechatFriends, "method 'onViewClicked'");
    viewShareWechatFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareWechat, "method 'onViewClicked'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareWeibo, "method 'onViewClicked'");
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareQQ, "method 'onViewClicked'");
    viewShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareQzone, "method 'onViewClicked'");
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanUserHomePageSharedialog target = this.target;
    // A second unbind throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's reference to the bound view.
    target.mExitFantuan = null;

    // The listeners are removed before the references are dropped, so these views no longer call
    // back into the fragment.
    viewExitFantuan.setOnClickListener(null);
    viewExitFantuan = null;
    viewShareBg.setOnClickListener(null);
    viewShareBg = null;
    viewShareWechatFriends.setOnClickListener(null);
    viewShareWechatFriends = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
