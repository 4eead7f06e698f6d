/*
 * Butter Knife view binding for FantuanStarHomeFragment. The constructor finds each required view
 * in the inflated source and stores it in the fragment's fields. It also sends clicks on four
 * views to the fragment's onViewClicked through debouncing listeners. unbind undoes this by
 * nulling every field and detaching every listener, so the fragment stops holding views. The
 * constructor is meant for the UI thread, and unbind works once only: a second call throws.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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

public class FantuanStarHomeFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private FantuanStarHomeFragment target;
    /**
     * The four click-target views are kept only so unbind can detach their listeners.
     * lIntroduction has no matching field on the fragment.
     */
    private View viewPublish;
    private View viewIntroduction;
    private View viewFansLevelTag;
    private View viewTitleRight;

    @UiThread
    public FantuanStarHomeFragment_ViewBinding(final FantuanStarHomeFragment target, View source) {
        this.target = target;
        // Plain findRequiredView results stay typed as View. The AsType lookups cast to the given
        // class and fail here if the layout uses a different widget type.
        target.lTitleBar = Utils.findRequiredView(source, R.id.lTitle, "field 'lTitleBar'");
        target.mStatusBarPlaceholder = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
        // tvTitle and user_head resolve from com.cyvenor.live.R rather than the app's R class. Those
        // ids must still exist in this layout.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // For click targets the view is found once, cast for the field, and stored locally so
        // unbind can clear its listener later.
        View view = Utils.findRequiredView(source, R.id.ivTitleRight, "field 'mIvTitleRight' and method 'onViewClicked'");
        target.mIvTitleRight = Utils.castView(view, R.id.ivTitleRight, "field 'mIvTitleRight'", ImageView.class);
        this.viewTitleRight = view;
        // Debouncing drops repeat clicks until the listener re-enables itself on a later
        // main-thread pass. The clicked view is passed on so onViewClicked can branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
        target.mIvTopMask = Utils.findRequiredViewAsType(source, R.id.ivTopMask, "field 'mIvTopMask'", ImageView.class);
        target.mUserHead = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.user_head, "field 'mUserHead'", MgFrescoImageView.class);
        target.mTvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'mTvUserInfoName'", TextView.class);
        target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
        target.mStlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'mStlChannel'", SmartTabLayout.class);
        target.mLlAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'mLlAppBar'", AppBarLayout.class);
        target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mVpPager'", MgViewPager.class);
        // This is the same mIvPublish that the tab-click listener shows on tab 0 and hides on the
        // other tabs.
        view = Utils.findRequiredView(source, R.id.ivPublish, "field 'mIvPublish' and method 'onViewClicked'");
        target.mIvPublish = Utils.castView(view, R.id.ivPublish, "field 'mIvPublish'", ImageView.class);
        this.viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.lCollapsingToolBar, "field 'lCollapsingToolBar'", CollapsingToolbarLayout.class);
        target.lNameAndTag = Utils.findRequiredView(source, R.id.lNameAndTag, "field 'lNameAndTag'");
        target.lAvatarLayout = Utils.findRequiredView(source, R.id.lAvatarLayout, "field 'lAvatarLayout'");
        target.lBangDan = Utils.findRequiredViewAsType(source, R.id.lBangDan, "field 'lBangDan'", RelativeLayout.class);
        target.mDabangRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'mDabangRank'", TextView.class);
        target.mBangDanName = Utils.findRequiredViewAsType(source, R.id.ivBangDanName, "field 'mBangDanName'", TextView.class);
        target.lBangDanName = Utils.findRequiredView(source, R.id.lBangDanName, "field 'lBangDanName'");
        target.mBtnDabang = Utils.findRequiredViewAsType(source, R.id.btn_dabang, "field 'mBtnDabang'", TextView.class);
        target.lFansTag = Utils.findRequiredView(source, R.id.lFansTag, "field 'lFansTag'");
        target.lStarInfo = Utils.findRequiredView(source, R.id.lStarInfo, "field 'lStarInfo'");
        target.lUserInfo = Utils.findRequiredView(source, R.id.lUserInfo, "field 'lUserInfo'");
        target.lBlurLayout = Utils.findRequiredView(source, R.id.lBlurLayout, "field 'lBlurLayout'");
        target.lTitleLayout = Utils.findRequiredView(source, R.id.lTitleLayout, "field 'lTitleLayout'");
        target.mSortName = Utils.findRequiredViewAsType(source, R.id.ivSortText, "field 'mSortName'", TextView.class);
        target.mFansTag = Utils.findRequiredViewAsType(source, R.id.ivFansTag, "field 'mFansTag'", TextView.class);
        target.mStarInfoFrame = Utils.findRequiredView(source, R.id.star_info_frame, "field 'mStarInfoFrame'");
        target.mStarWorksFrame = Utils.findRequiredView(source, R.id.star_works_info_frame, "field 'mStarWorksFrame'");
        // ivCornerMark fills mFansLevelTag while fansLevelTag fills mLevelTag. The names cross
        // over, so check both ids when editing the layout.
        target.mFansLevelTag = Utils.findRequiredViewAsType(source, R.id.ivCornerMark, "field 'mFansLevelTag'", MgFrescoImageView.class);
        view = Utils.findRequiredView(source, R.id.fansLevelTag, "field 'mLevelTag' and method 'onViewClicked'");
        target.mLevelTag = Utils.castView(view, R.id.fansLevelTag, "field 'mLevelTag'", MgFrescoImageView.class);
        this.viewFansLevelTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mFansLevelNum = Utils.findRequiredView(source, R.id.lFansLevelNum, "field 'mFansLevelNum'");
        // This is the sort bar that the page-change listener shows and hides. It is non-null only
        // between bind and unbind, which is why that listener null-checks it.
        target.lSortLayout = Utils.findRequiredView(source, R.id.lSortLayout, "field 'lSortLayout'");
        target.mNSortName = Utils.findRequiredViewAsType(source, R.id.ivSortName, "field 'mNSortName'", TextView.class);
        target.mNSortPullDown = Utils.findRequiredViewAsType(source, R.id.ivSortPullDown, "field 'mNSortPullDown'", MgFrescoImageView.class);
        target.mSquare = Utils.findRequiredViewAsType(source, R.id.ivSquare, "field 'mSquare'", TextView.class);
        // lIntroduction is bound only for its click handler and gets no field on the fragment.
        view = Utils.findRequiredView(source, R.id.lIntroduction, "method 'onViewClicked'");
        this.viewIntroduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses that override unbind must call super, or the fields and listeners below stay
     * attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        FantuanStarHomeFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing things twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks this binding as spent before the fields are nulled.
            this.target = null;
            // After this, any fragment code that touches these fields must null-check them, as the
            // listeners for mSortName and lSortLayout already do.
            target.lTitleBar = null;
            target.mStatusBarPlaceholder = null;
            target.mTvTitle = null;
            target.mIvTitleRight = null;
            target.mIvTop = null;
            target.mIvTopMask = null;
            target.mUserHead = null;
            target.mTvUserInfoName = null;
            target.mTvFans = null;
            target.mStlChannel = null;
            target.mLlAppBar = null;
            target.mVpPager = null;
            target.mIvPublish = null;
            target.lCollapsingToolBar = null;
            target.lNameAndTag = null;
            target.lAvatarLayout = null;
            target.lBangDan = null;
            target.mDabangRank = null;
            target.mBangDanName = null;
            target.lBangDanName = null;
            target.mBtnDabang = null;
            target.lFansTag = null;
            target.lStarInfo = null;
            target.lUserInfo = null;
            target.lBlurLayout = null;
            target.lTitleLayout = null;
            target.mSortName = null;
            target.mFansTag = null;
            target.mStarInfoFrame = null;
            target.mStarWorksFrame = null;
            target.mFansLevelTag = null;
            target.mLevelTag = null;
            target.mFansLevelNum = null;
            target.lSortLayout = null;
            target.mNSortName = null;
            target.mNSortPullDown = null;
            target.mSquare = null;
            // Detaching the listeners breaks the view-to-fragment references held by the
            // debouncing handlers, so the views no longer keep the fragment reachable.
            this.viewTitleRight.setOnClickListener(null);
            this.viewTitleRight = null;
            this.viewPublish.setOnClickListener(null);
            this.viewPublish = null;
            this.viewFansLevelTag.setOnClickListener(null);
            this.viewFansLevelTag = null;
            this.viewIntroduction.setOnClickListener(null);
            this.viewIntroduction = null;
        }
    }
}
