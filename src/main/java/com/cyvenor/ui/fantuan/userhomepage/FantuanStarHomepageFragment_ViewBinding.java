/*
 * Finds the star homepage fragment's views inside the given root view and stores them in the
 * fragment's fields. It also sends clicks on six of those views to the fragment's single
 * onViewClicked handler. The constructor does all the binding at once and fails early if any
 * required id is missing or has the wrong type. unbind later reverses this: it nulls every
 * fragment field and detaches the listeners through the six view references kept here. Both run on
 * the UI thread, and unbind may be called only once per instance.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the bound fragment and the clickable views so that unbind can reach them again; target
 * also acts as a flag, with null meaning the bindings were already released.
 */
public class FantuanStarHomepageFragment_ViewBinding implements Unbinder {
  private FantuanStarHomepageFragment target;

  /**
   * These six fields each keep a view that was given a click listener, and they are read only by
   * unbind to remove that listener.
   */
  private View publishView;

  private View titleRightView;

  private View introductionView;

  private View pullDownView;

  private View levelTagView;

  private View backView;

  /**
   * source must be the inflated root that contains every id below. Each ButterKnife lookup throws
   * IllegalStateException naming the field if the id is absent or the view is not of the requested
   * class, so a layout change that drops or retypes one of these views fails here rather than
   * later as a null.
   */
  @UiThread
  public FantuanStarHomepageFragment_ViewBinding(final FantuanStarHomepageFragment target,
      View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a fragment field and a listener.
    View view;
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
    target.mIvTopMask = Utils.findRequiredViewAsType(source, R.id.ivTopMask, "field 'mIvTopMask'", ImageView.class);
    // This id comes from com.cyvenor.live.R, not the activity module's R, but the view must still be
    // a descendant of source.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTitleDaBang = Utils.findRequiredViewAsType(source, R.id.ivDabang, "field 'mTitleDaBang'", TextView.class);
    target.mJoin = Utils.findRequiredViewAsType(source, R.id.ivJoin, "field 'mJoin'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.user_head, "field 'mUserHead'", MgFrescoImageView.class);
    target.mTvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'mTvUserInfoName'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    target.mStlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'mStlChannel'", SmartTabLayout.class);
    target.mLlAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'mLlAppBar'", AppBarLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mVpPager'", MgViewPager.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, remembered for unbind, then given a listener; the description names both uses, so a
    // missing-id error points at both.
    view = Utils.findRequiredView(source, R.id.ivPublish, "field 'mIvPublish' and method 'onViewClicked'");
    target.mIvPublish = Utils.castView(view, R.id.ivPublish, "field 'mIvPublish'", ImageView.class);
    publishView = view;
    // Every listener here forwards to the same onViewClicked, so the fragment must tell the
    // sources apart by the view passed in, for example by its id. The debouncing base class drops
    // a click that arrives before the previous click's reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTitleRight, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = Utils.castView(view, R.id.ivTitleRight, "field 'mIvTitleRight'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIntroductionLayout and mPullDown are plain View fields, so no cast step is needed before
    // storing them.
    view = Utils.findRequiredView(source, R.id.lIntroduction, "field 'mIntroductionLayout' and method 'onViewClicked'");
    target.mIntroductionLayout = view;
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lPullDownLayout, "field 'mPullDown' and method 'onViewClicked'");
    target.mPullDown = view;
    pullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mNoNetwork is a plain View, while its text view fantuanNoTxt is looked up with an id from
    // the live module's R class.
    target.mNoNetwork = Utils.findRequiredView(source, R.id.no_network, "field 'mNoNetwork'");
    target.fantuanNoTxt = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.fantuan_no_network_txt, "field 'fantuanNoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fansLevelTag, "field 'mLevelTag' and method 'onViewClicked'");
    target.mLevelTag = Utils.castView(view, R.id.fansLevelTag, "field 'mLevelTag'", MgFrescoImageView.class);
    levelTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFansLevelNum = Utils.findRequiredView(source, R.id.lFansLevelNum, "field 'mFansLevelNum'");
    target.mStarInfoFrame = Utils.findRequiredView(source, R.id.star_info_frame, "field 'mStarInfoFrame'");
    target.mStarWorksFrame = Utils.findRequiredView(source, R.id.star_works_info_frame, "field 'mStarWorksFrame'");
    target.lBangDan = Utils.findRequiredViewAsType(source, R.id.lBangDan, "field 'lBangDan'", RelativeLayout.class);
    target.mDabangRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'mDabangRank'", TextView.class);
    target.mBangDanName = Utils.findRequiredViewAsType(source, R.id.ivBangDanName, "field 'mBangDanName'", TextView.class);
    target.lBangDanName = Utils.findRequiredView(source, R.id.lBangDanName, "field 'lBangDanName'");
    target.mBtnDabang = Utils.findRequiredViewAsType(source, R.id.btn_dabang, "field 'mBtnDabang'", TextView.class);
    target.lFansTag = Utils.findRequiredView(source, R.id.lFansTag, "field 'lFansTag'");
    target.lSquareLayout = Utils.findRequiredView(source, R.id.lSquareLayout, "field 'lSquareLayout'");
    target.mToSquare = Utils.findRequiredViewAsType(source, R.id.ivSquare, "field 'mToSquare'", TextView.class);
    target.mActRedDot = Utils.findRequiredViewAsType(source, R.id.ivRedDot, "field 'mActRedDot'", TextView.class);
    target.lTitleLayout = Utils.findRequiredView(source, R.id.lTitleLayout, "field 'lTitleLayout'");
    target.mSortName = Utils.findRequiredViewAsType(source, R.id.ivSortText, "field 'mSortName'", TextView.class);
    target.mFansTag = Utils.findRequiredViewAsType(source, R.id.ivFansTag, "field 'mFansTag'", TextView.class);
    target.lSortLayout = Utils.findRequiredView(source, R.id.lSortLayout, "field 'lSortLayout'");
    target.mNSortName = Utils.findRequiredViewAsType(source, R.id.ivSortName, "field 'mNSortName'", TextView.class);
    target.mNSortPullDown = Utils.findRequiredViewAsType(source, R.id.ivSortPullDown, "field 'mNSortPullDown'", MgFrescoImageView.class);
    target.mFansLevelTag = Utils.findRequiredViewAsType(source, R.id.ivCornerMark, "field 'mFansLevelTag'", MgFrescoImageView.class);
    // The back button gets only a listener and no fragment field, so backView is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copies target to a local and clears the field before anything else, so a second call hits the
   * null check and throws instead of working on an already released fragment. The CallSuper mark
   * requires any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    FantuanStarHomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the view hierarchy; any fragment
    // code that runs afterwards sees null in all of them.
    target.mIvTop = null;
    target.mIvTopMask = null;
    target.mTvTitle = null;
    target.mTitleDaBang = null;
    target.mJoin = null;
    target.mUserHead = null;
    target.mTvUserInfoName = null;
    target.mTvFans = null;
    target.mStlChannel = null;
    target.mLlAppBar = null;
    target.mVpPager = null;
    target.mIvPublish = null;
    target.mIvTitleRight = null;
    target.mIntroductionLayout = null;
    target.mPullDown = null;
    target.mNoNetwork = null;
    target.fantuanNoTxt = null;
    target.mLevelTag = null;
    target.mFansLevelNum = null;
    target.mStarInfoFrame = null;
    target.mStarWorksFrame = null;
    target.lBangDan = null;
    target.mDabangRank = null;
    target.mBangDanName = null;
    target.lBangDanName = null;
    target.mBtnDabang = null;
    target.lFansTag = null;
    target.lSquareLayout = null;
    target.mToSquare = null;
    target.mActRedDot = null;
    target.lTitleLayout = null;
    target.mSortName = null;
    target.mFansTag = null;
    target.lSortLayout = null;
    target.mNSortName = null;
    target.mNSortPullDown = null;
    target.mFansLevelTag = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment; each view reference is cleared right after its listener.
    publishView.setOnClickListener(null);
    publishView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
    pullDownView.setOnClickListener(null);
    pullDownView = null;
    levelTagView.setOnClickListener(null);
    levelTagView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
