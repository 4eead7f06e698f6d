package com.cyvenor.ui.liveroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.liveroom.widget.ViewPagerNoScroll;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the live room's gift panel's @BindView fields from its inflated layout (ButterKnife loads
 * this class by name when the fragment binds); unbind() clears them.
 */
public class LiveGiftFragment_ViewBinding implements Unbinder {
    private LiveGiftFragment target;

    @UiThread
    public LiveGiftFragment_ViewBinding(LiveGiftFragment target, View source) {
        this.target = target;

        target.mDivider = Utils.findRequiredView(source, com.cyvenor.live.R.id.divider, "field 'mDivider'");
        target.mSendGif = Utils.findRequiredViewAsType(source, R.id.sendGif, "field 'mSendGif'", Button.class);
        target.mBuyless = Utils.findRequiredViewAsType(source, R.id.buyless, "field 'mBuyless'", ImageView.class);
        target.mSendGiftCount = Utils.findRequiredViewAsType(source, R.id.sendGiftCount, "field 'mSendGiftCount'", TextView.class);
        target.mBuymore = Utils.findRequiredViewAsType(source, R.id.buymore, "field 'mBuymore'", ImageView.class);
        target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", RelativeLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPagerNoScroll.class);
        target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCursor'", LinearLayout.class);
        target.mPortraitTabLayout = Utils.findRequiredViewAsType(source, R.id.ivTabLayoutPortrait, "field 'mPortraitTabLayout'", SmartTabLayout.class);
        target.mGiftopll = Utils.findRequiredViewAsType(source, R.id.giftopll, "field 'mGiftopll'", LinearLayout.class);
        target.mBigCoin = Utils.findRequiredViewAsType(source, R.id.bigCoin, "field 'mBigCoin'", ImageView.class);
        target.mCountCoin = Utils.findRequiredViewAsType(source, R.id.countCoin, "field 'mCountCoin'", TextView.class);
        target.mSendStar = Utils.findRequiredViewAsType(source, R.id.sendStar, "field 'mSendStar'", TextView.class);
        target.lPortrait = Utils.findRequiredView(source, R.id.lPortrait, "field 'lPortrait'");
        target.mTabLayoutLandScape = Utils.findRequiredViewAsType(source, R.id.ivTabLayoutLandScape, "field 'mTabLayoutLandScape'", SmartTabLayout.class);
        target.mViewPagerLandScape = Utils.findRequiredViewAsType(source, R.id.viewpagerLandScape, "field 'mViewPagerLandScape'", ViewPagerNoScroll.class);
        target.lLandScape = Utils.findRequiredView(source, R.id.lLandScape, "field 'lLandScape'");
        target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", RecyclerView.class);
        target.lLandScapeHead = Utils.findRequiredView(source, R.id.lLandScapeHead, "field 'lLandScapeHead'");
        target.mGiftHorizontal = Utils.findRequiredViewAsType(source, R.id.giftHorizontal, "field 'mGiftHorizontal'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveGiftFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDivider = null;
        target.mSendGif = null;
        target.mBuyless = null;
        target.mSendGiftCount = null;
        target.mBuymore = null;
        target.mOperation = null;
        target.mViewpager = null;
        target.mCursor = null;
        target.mPortraitTabLayout = null;
        target.mGiftopll = null;
        target.mBigCoin = null;
        target.mCountCoin = null;
        target.mSendStar = null;
        target.lPortrait = null;
        target.mTabLayoutLandScape = null;
        target.mViewPagerLandScape = null;
        target.lLandScape = null;
        target.mStars = null;
        target.lLandScapeHead = null;
        target.mGiftHorizontal = null;
    }
}
