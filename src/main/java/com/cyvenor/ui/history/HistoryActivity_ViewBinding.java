package com.cyvenor.ui.history;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.ProgressWheel;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds each view field of HistoryActivity by id and routes both operation buttons to onClick.
 */
public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  private T target;

  public HistoryActivity_ViewBinding(T target, View source) {
    this.target = target;
    bind(Finder.VIEW, target, source);
  }

  @Override
  public void unbind() {
    if (target != null) {
      unbind(target);
      target = null;
    }
  }

  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rvHistory, "field 'mRvHistory'");
    target.mRvHistory = finder.castView(view, R.id.rvHistory, "field 'mRvHistory'");
    view = finder.findRequiredView(source, R.id.btnSelecteAll, "field 'mBtnSelecteAll' and method 'onClick'");
    target.mBtnSelecteAll = finder.castView(view, R.id.btnSelecteAll, "field 'mBtnSelecteAll'");
    // The debouncing listener drops rapid repeat taps, so select-all or delete is not fired twice
    // in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = finder.castView(view, R.id.btnDelete, "field 'mBtnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlOperatingContainer, "field 'mRlOperatingContainer'");
    target.mRlOperatingContainer = finder.castView(view, R.id.rlOperatingContainer, "field 'mRlOperatingContainer'");
    view = finder.findRequiredView(source, R.id.llEmptyHistoryView, "field 'mLlEmptyHistoryView'");
    target.mLlEmptyHistoryView = finder.castView(view, R.id.llEmptyHistoryView, "field 'mLlEmptyHistoryView'");
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progressWheel, "field 'progressWheel'");
  }

  /**
   * Clears every bound view reference so the activity no longer holds views after unbinding.
   */
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvHistory = null;
    target.mBtnSelecteAll = null;
    target.mBtnDelete = null;
    target.mRlOperatingContainer = null;
    target.mLlEmptyHistoryView = null;
    target.progressWheel = null;
  }
}
