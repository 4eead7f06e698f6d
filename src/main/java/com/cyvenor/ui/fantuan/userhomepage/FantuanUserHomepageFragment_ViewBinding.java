package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds the views of FantuanUserHomepageFragment and routes clicks on ivBack and ivTitleRight to
 * its onViewClicked.
 */
public class FantuanUserHomepageFragment_ViewBinding implements Unbinder {
  private FantuanUserHomepageFragment target;

  private View ivBackView;
  private View ivTitleRightView;

  @UiThread
  public FantuanUserHomepageFragment_ViewBinding(final FantuanUserHomepageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTitleRight, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.ivTitleRight, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dynamicTitle = Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'dynamicTitle'", TextView.class);
    target.mRvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRvIndex'", MGRecyclerView.class);
    target.mLlAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'mLlAppBar'", AppBarLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", FrameLayout.class);
    target.mTvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'mTvUserInfoName'", TextView.class);
    target.mBtnGuanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'mBtnGuanzhu'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetworkView'");
    target.exist_fantuan_frame = Utils.findRequiredViewAsType(source, R.id.exist_fantuan_frame, "field 'exist_fantuan_frame'", FrameLayout.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    target.mGuanzhu = Utils.findRequiredViewAsType(source, R.id.guanzhu, "field 'mGuanzhu'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanUserHomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitleRight = null;
    target.dynamicTitle = null;
    target.mRvIndex = null;
    target.mLlAppBar = null;
    target.mIvTop = null;
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mLlEmpty = null;
    target.mTvUserInfoName = null;
    target.mBtnGuanzhu = null;
    target.mTitleBar = null;
    target.mNoNetworkView = null;
    target.exist_fantuan_frame = null;
    target.mTvFans = null;
    target.mGuanzhu = null;
    target.mUserHead = null;
    target.emptyText = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
  }
}
