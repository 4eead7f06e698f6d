/*
 * Butter Knife binder for the gift fragment. The constructor looks up each view by id in the
 * inflated source and stores it in the matching fragment field. unbind sets those fields back to
 * null. A required lookup fails with an exception when the id is missing or the view has another
 * type, and the quoted field name appears in the message. A binder is meant to be unbound once,
 * because a second call throws.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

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

public class AudioLiveGiftFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards, which is what the guard in unbind tests.
     */
    private AudioLiveGiftFragment target;

    @UiThread
    public AudioLiveGiftFragment_ViewBinding(AudioLiveGiftFragment target, View source) {
        this.target = target;
        target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", RelativeLayout.class);
        // This id comes from the live module's resource class, not the app one, and the view is
        // bound as a plain View with no type check.
        target.mDivider = Utils.findRequiredView(source, com.cyvenor.live.R.id.divider, "field 'mDivider'");
        target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCursor'", LinearLayout.class);
        // The portrait pager, which the portrait page listener drives.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPagerNoScroll.class);
        target.mBigCoin = Utils.findRequiredViewAsType(source, R.id.bigCoin, "field 'mBigCoin'", ImageView.class);
        target.mCountCoin = Utils.findRequiredViewAsType(source, R.id.countCoin, "field 'mCountCoin'", TextView.class);
        target.mSendGif = Utils.findRequiredViewAsType(source, R.id.sendGif, "field 'mSendGif'", Button.class);
        target.mSendGiftCount = Utils.findRequiredViewAsType(source, R.id.sendGiftCount, "field 'mSendGiftCount'", TextView.class);
        target.mBuyless = Utils.findRequiredViewAsType(source, R.id.buyless, "field 'mBuyless'", ImageView.class);
        target.mBuymore = Utils.findRequiredViewAsType(source, R.id.buymore, "field 'mBuymore'", ImageView.class);
        target.mGiftHorizontal = Utils.findRequiredViewAsType(source, R.id.giftHorizontal, "field 'mGiftHorizontal'", RecyclerView.class);
        target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", RecyclerView.class);
        target.mSendStar = Utils.findRequiredViewAsType(source, R.id.sendStar, "field 'mSendStar'", TextView.class);
        target.mGiftopll = Utils.findRequiredViewAsType(source, R.id.giftopll, "field 'mGiftopll'", LinearLayout.class);
        // Portrait and landscape each get their own tab layout and pager; the layout containers
        // below are bound as plain Views.
        target.mPortraitTabLayout = Utils.findRequiredViewAsType(source, R.id.ivTabLayoutPortrait, "field 'mPortraitTabLayout'", SmartTabLayout.class);
        target.lPortrait = Utils.findRequiredView(source, R.id.lPortrait, "field 'lPortrait'");
        target.lLandScape = Utils.findRequiredView(source, R.id.lLandScape, "field 'lLandScape'");
        target.lLandScapeHead = Utils.findRequiredView(source, R.id.lLandScapeHead, "field 'lLandScapeHead'");
        target.mViewPagerLandScape = Utils.findRequiredViewAsType(source, R.id.viewpagerLandScape, "field 'mViewPagerLandScape'", ViewPagerNoScroll.class);
        target.mTabLayoutLandScape = Utils.findRequiredViewAsType(source, R.id.ivTabLayoutLandScape, "field 'mTabLayoutLandScape'", SmartTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the field is set to null.
        AudioLiveGiftFragment target = this.target;
        // A second unbind reaches this branch and throws instead of passing silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binder's reference is cleared first, so any later unbind fails at the check
            // above.
            this.target = null;
            // Nulling every bound field lets the fragment drop its references to the destroyed
            // view hierarchy.
            target.mOperation = null;
            target.mDivider = null;
            target.mCursor = null;
            target.mViewpager = null;
            target.mBigCoin = null;
            target.mCountCoin = null;
            target.mSendGif = null;
            target.mSendGiftCount = null;
            target.mBuyless = null;
            target.mBuymore = null;
            target.mGiftHorizontal = null;
            target.mStars = null;
            target.mSendStar = null;
            target.mGiftopll = null;
            target.mPortraitTabLayout = null;
            target.lPortrait = null;
            target.lLandScape = null;
            target.lLandScapeHead = null;
            target.mViewPagerLandScape = null;
            target.mTabLayoutLandScape = null;
        }
    }
}
